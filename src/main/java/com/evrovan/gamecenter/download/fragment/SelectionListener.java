package com.evrovan.gamecenter.download.fragment;

/**
 * Receives DownloadCallbackManager.dispatchSelection events with the number of selected rows and
 * whether every row is selected.
 */
public interface SelectionListener {

	public void onItemChecked(int count, boolean allSelected);
}
