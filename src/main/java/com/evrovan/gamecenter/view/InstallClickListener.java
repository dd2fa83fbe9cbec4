/*
 * Opens a finished download of the app, reports the current coin offer the same way the download
 * path does, stores the offer in GameUtils.pkgVersionMap under the package name, and closes the
 * dialog.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

import com.analytics.sdk.Analytics;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;

import java.util.HashMap;

class InstallClickListener implements View.OnClickListener {
	final PushGameDetailDialog dialog;
	final long downloadId;
	final String packageName;

	InstallClickListener(PushGameDetailDialog pushGameDetailDialog,
			long id, String pkgName) {
		dialog = pushGameDetailDialog;
		downloadId = id;
		packageName = pkgName;
	}

	@Override
	public void onClick(View arg0) {
		// downloadId comes from the dialog's query, which only returns ids of finished downloads.
		DownloadHelper.openCompletedDownload(DownloadManager2.getInstance(dialog.getContext()).getDownloadManager(), downloadId, dialog.getContext());
		StatsReporter.reportClick("PushGameDetailDialog", "push_install","", packageName + ",coin:"+ dialog.goldCount);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pkgname", packageName);
		map.put("coin", String.valueOf(dialog.goldCount));
		Analytics.onEvent(dialog.context, "push_install", map);
		// Unlike the download path, this path does not set downloadStarted and sends no
		// StatConnector request.
		GameUtils.pkgVersionMap.put(packageName, dialog.goldCount);
		Logger.logVerbose("pushgame", "insert into pushDownloadPkgs pkgname:"+packageName + " addGold:"+dialog.goldCount);
        dialog.dismiss();
	}
}
