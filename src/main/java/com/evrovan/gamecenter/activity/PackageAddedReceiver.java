package com.evrovan.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.util.AppHelper;

/**
 * A package was added: RecommendAppActivity re-reads the installed apps and rebinds its rows, so
 * their open/download buttons follow.
 */
class PackageAddedReceiver extends BroadcastReceiver {
	final RecommendAppActivity activity;

	PackageAddedReceiver(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.installedPackages = AppHelper.getUserInstalledPackages(activity);
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
