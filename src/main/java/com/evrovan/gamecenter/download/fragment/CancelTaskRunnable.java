/*
 * Cancels one download when run, resolving the manager from the owning fragment's activity at run
 * time and naming the download by the item's package name.
 */
package com.evrovan.gamecenter.download.fragment;

import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadItem;

class CancelTaskRunnable implements Runnable {

	final DownloadListFragement owner;
	final DownloadItem task;
	
	CancelTaskRunnable(DownloadListFragement fragment, DownloadItem task) {
		this.owner = fragment;
		this.task = task;
	}
	
	@Override
	public void run() {
		DownloadManager2.getInstance(owner.getActivity()).cancelDownload(task.getPackage_name());
	}
}
