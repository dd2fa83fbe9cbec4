/*
 * Starts the download for the app shown in the push dialog. It reports the coin offer as it stands
 * at the click through the stats reporter, Analytics and a StatConnector request, stores that
 * offer in GameUtils.pkgVersionMap under the package name, and closes the dialog.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

import com.analytics.sdk.Analytics;
import com.evrovan.gamecenter.request.StatConnector;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;

import java.util.HashMap;

class DownloadClickListener implements View.OnClickListener {
	final PushGameDetailDialog dialog;
	final String downloadUrl;
	final String appName;
	final String packageName;
	final String docId;
	final String iconUrl;

	DownloadClickListener(PushGameDetailDialog pushGameDetailDialog,
			String url, String name, String pkgName, String id, String icon) {
		dialog = pushGameDetailDialog;
		downloadUrl = url;
		appName = name;
		packageName = pkgName;
		docId = id;
		iconUrl = icon;
	}

	@Override
	public void onClick(View arg0) {

		DownloadHelper.startDownloadFromFields(dialog.getContext(), DownloadManager2.getInstance(dialog.getContext()).getDownloadManager(), downloadUrl, appName, packageName, docId, iconUrl, "PushGameDetailDialog", false, null);
		// The extra joins the package name and the offer, for example "com.example.game,coin:30"
		// when the countdown stood at 30.
		StatsReporter.reportClick("PushGameDetailDialog", "push_download", "", packageName + ",coin:" + dialog.goldCount);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pkgname", packageName);
		map.put("coin", String.valueOf(dialog.goldCount));
		Analytics.onEvent(dialog.context, "push_download", map);
		StatConnector stat = new StatConnector(dialog.context, packageName,
				GameUtils.getChannelId(dialog.context));
		stat.execute();
		// Setting this flag ends CoinCountdownRunnable at its next run, so the offer stops falling
		// below the value just reported.
		dialog.downloadStarted = true;
		// Stores the offer as it was at the click, keyed by package name.
		GameUtils.pkgVersionMap.put(packageName, dialog.goldCount);
		Logger.logVerbose("pushgame", "insert into pushDownloadPkgs pkgname:"+packageName + " addGold:"+dialog.goldCount);
    	dialog.dismiss();
	}
}
