/*
 * Reacts to the mobile data warning: confirming or dismissing the dialog starts downloads for the
 * listed updates, while cancelling does nothing.
 */
package com.evrovan.gamecenter.download.fragment;

import com.evrovan.gamecenter.download.ui.DownloadNotifyCallback;

class UpdateAllDialogCallback implements DownloadNotifyCallback {

	final UpdateAllClickListener owner;
	
	UpdateAllDialogCallback(UpdateAllClickListener listener) {
		this.owner = listener;
	}
	
	@Override
	public void onConfirm() {
		owner.fragment.updateAll();
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onDismiss() {
		owner.fragment.updateAll();
	}

}
