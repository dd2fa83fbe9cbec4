/*
 * Opens the system uninstall screen for a package when a row asks for it, then records an
 * uninstall click for statistics.
 */
package com.evrovan.gamecenter.download.fragment;

import android.content.Intent;
import android.net.Uri;

import com.evrovan.gamecenter.download.adapter.DownloadActionListener;
import com.evrovan.gamecenter.stats.DownloadManageNames;
import com.evrovan.gamecenter.stats.StatsReporter;

class UninstallCallback implements DownloadActionListener {

	final DownloadInstalledFragement fragment;
	
	UninstallCallback(DownloadInstalledFragement fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onUninstall(String pkgName) {
		// The package: scheme URI is how the standard DELETE action is told which app to remove.
		Uri localUri = Uri.parse("package:" + pkgName);
		Intent intent = new Intent("android.intent.action.DELETE", localUri);
		fragment.startActivity(intent);
		StatsReporter.reportClick(DownloadManageNames.simpleName, "uninstall", null, null);
	}

}
