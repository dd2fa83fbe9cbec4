package com.evrovan.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.bean.ApkInfo;

/**
 * FINISH_DOWNLOAD from ApkDownloadService: the APK named by the "apkname" extra
 * ("<package>.apk") is no longer downloading, so its row shows the download button again.
 */
class FinishDownloadReceiver extends BroadcastReceiver {
	final RecommendAppActivity activity;

	FinishDownloadReceiver(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String apkName = intent.getStringExtra("apkname");
		if (apkName == null || activity.apkList == null) {
			return;
		}
		for (ApkInfo apk : activity.apkList) {
			if (apkName.equals(apk.getPackage_name() + ".apk")) {
				apk.setButtonState(0);
			}
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
