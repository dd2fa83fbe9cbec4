package com.evrovan.gamecenter.download.fragment;

import com.evrovan.gamecenter.download.adapter.SelectionCallback;

/**
 * Keeps the owner's selectedPackages in step with row checkboxes, keyed by download id.
 */
class DownloadListCallback implements SelectionCallback {

	final DownloadListFragement owner;
	
	DownloadListCallback(DownloadListFragement fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void unlockListSlide() {
		owner.unlockListSlide();
	}

	@Override
	public void setChecked(String downloadId, boolean bool) {
		if(bool) {
			owner.selectedPackages.add(downloadId);
		} else {
			owner.selectedPackages.remove(downloadId);
		}
		owner.updateSelectionUi();
	}

	@Override
	public boolean isChecked(String downloadId) {
		// A null set means nothing is checked.
		return owner.selectedPackages != null && owner.selectedPackages.contains(downloadId);
	}

}
