/*
 * Receives the new total from DownloadCountCenter each time the broadcast count changes.
 */
package com.evrovan.gamecenter.download.adapter;

public interface DownloadCountListener {
	public void onDownloadCountChanged(int count);

}
