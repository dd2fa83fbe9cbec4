/*
 * Opens the feedback screen for one installed game, passing its name and package as the gamename
 * and pkgname extras. One instance is made on each bind; it holds the adapter, for its context,
 * and the row's item.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;

import com.evrovan.gamecenter.activity.UserFeedBackActivity;
import com.evrovan.gamecenter.download.fragment.InstalledItem;
import com.evrovan.gamecenter.util.AppHelper;

import java.util.HashMap;

class FeedbackClickListener implements View.OnClickListener {
	final DownloadItemAdapter adapter;
	final InstalledItem item;

	FeedbackClickListener(DownloadItemAdapter adapter, InstalledItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("gamename", item.gameInfo.appName);
		extras.put("pkgname", item.gameInfo.pkgName);
		AppHelper.startActivityWithExtras(adapter.context,
				UserFeedBackActivity.class, extras);
	}
}
