/*
 * Bridges the list adapter's selection callbacks to the owning fragment: a checkbox change edits
 * its selectedPackages collection and then refreshes its selection UI, and slide unlocking is
 * passed straight through.
 */
package com.evrovan.gamecenter.download.fragment;

import com.evrovan.gamecenter.download.adapter.SelectionCallback;

/**
 * Keeps the owner's selectedPackages in step with row checkboxes, keyed by package name.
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
	public void setChecked(String packageName, boolean checked) {
		if(checked) {
			owner.selectedPackages.add(packageName);
		} else {
			owner.selectedPackages.remove(packageName);
		}
		owner.updateSelectionUi();
	}

	@Override
	public boolean isChecked(String packageName) {
		// A selectedPackages that has not been created yet counts as nothing checked.
		return owner.selectedPackages != null && owner.selectedPackages.contains(packageName);
	}

}
