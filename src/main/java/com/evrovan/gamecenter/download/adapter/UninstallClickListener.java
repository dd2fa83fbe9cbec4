/*
 * Passes the row's package name to the adapter's DownloadActionListener when the uninstall area is
 * clicked; if no listener is set, the click does nothing.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;

import com.evrovan.gamecenter.download.fragment.InstalledItem;

class UninstallClickListener implements View.OnClickListener {
	final DownloadItemAdapter adapter;
	final InstalledItem item;

	UninstallClickListener(DownloadItemAdapter adapter, InstalledItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.actionListener != null){
			adapter.actionListener.onUninstall(item.gameInfo.pkgName);
		}
	}
}
