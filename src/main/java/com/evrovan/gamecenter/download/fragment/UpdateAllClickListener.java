/*
 * Handles the update-all button by showing the mobile data warning, whose callback starts the
 * pending updates. It records an update-all click even when the dialog is not shown.
 */
package com.evrovan.gamecenter.download.fragment;

import android.view.View;

import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.stats.DownloadManageNames;
import com.evrovan.gamecenter.stats.StatsReporter;

class UpdateAllClickListener implements View.OnClickListener {

	final DownloadUpdateFragement fragment;
	
	UpdateAllClickListener(DownloadUpdateFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The dialog is skipped only when the adapter has no item list at all.
		if (fragment.adapter.getItems() != null) {
			DownloadHelper.showMobileDataWarning(fragment.getActivity(), new UpdateAllDialogCallback(this));
		}
		StatsReporter.reportClick(DownloadManageNames.simpleName, "allupdate", "", "");
	}

}
