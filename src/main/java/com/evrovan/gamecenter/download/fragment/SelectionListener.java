package com.evrovan.gamecenter.download.fragment;

/**
 * Receives DownloadCallbackManager.dispatchSelection events with a row position and its new
 * checked state.
 */
public interface SelectionListener {

	public void onItemChecked(int position, boolean bool);
}
