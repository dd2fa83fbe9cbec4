package com.evrovan.gamecenter.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.download.activity.DownloadManageActivity;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;

class InstallHandler extends Handler {
	final PushService service;

	InstallHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		intent.setClass(service.getApplicationContext(), DownloadManageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
		Logger.logVerbose("BackServer", "handle install");
		AppInfo appinfo = (AppInfo) msg.obj;
		if (service.downloadHelper == null) {
			service.downloadHelper = new DownloadManager(service.getContentResolver(), service.getPackageName());
		}
		DownloadHelper.startDownloadFromFields(service.getApplicationContext(), service.downloadHelper, appinfo.getDownload_url1(),
				appinfo.getName(), appinfo.getPackage_name(), appinfo.getDocid(), appinfo.getIcon_url(), PushService.class.getSimpleName(), false, null);
		StatsReporter.reportClick("", "high_speed_download", "", appinfo.getPackage_name());
	}

};
