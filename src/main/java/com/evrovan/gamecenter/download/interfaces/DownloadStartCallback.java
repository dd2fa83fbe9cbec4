/*
 * Relays the outcome of the mobile-data prompt for a DownloadInfo: onConfirm and onDismiss both
 * call DownloadHelper.startDownload, with forceStart passed as the isUpdate flag that picks
 * enqueueUpdate over enqueue.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.content.Context;

import com.evrovan.gamecenter.download.ui.DownloadNotifyCallback;

final class DownloadStartCallback implements DownloadNotifyCallback{

	final DownloadInfo downloadInfo;

	final Context context;

	final DownloadListener listener;

	final boolean forceStart;

	DownloadStartCallback(DownloadInfo downloadInfo, Context context,
			DownloadListener listener, boolean forceStart) {
		super();
		this.downloadInfo = downloadInfo;
		this.context = context;
		this.listener = listener;
		this.forceStart = forceStart;
	}

	/**
	 * Cancelling starts no download.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
		DownloadHelper.startDownload(downloadInfo, context, listener, forceStart);
	}

	@Override
	public void onConfirm() {
		DownloadHelper.startDownload(downloadInfo, context, listener, forceStart);
	}
}
