package com.evrovan.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.util.AppHelper;

/**
 * A package was removed: RecommendAppActivity re-reads the installed apps and rebinds its rows, so
 * their open/download buttons follow.
 */
class PackageRemovedReceiver extends BroadcastReceiver {
	final RecommendAppActivity activity;

	PackageRemovedReceiver(RecommendAppActivity activity) {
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
