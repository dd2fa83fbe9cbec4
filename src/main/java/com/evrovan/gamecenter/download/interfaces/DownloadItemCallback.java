/*
 * Relays the outcome of the mobile-data prompt for a DownloadTaskInfo: confirming, or a direct
 * onDismiss when no dialog is needed, calls DownloadHelper.startDownload, passing forceStart as
 * its isUpdate flag.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.content.Context;

import com.evrovan.gamecenter.download.ui.DownloadNotifyCallback;

final class DownloadItemCallback implements DownloadNotifyCallback {

	final DownloadTaskInfo item;

	final Context context;

	final DownloadListener listener;

	final boolean forceStart;

	DownloadItemCallback(DownloadTaskInfo item, Context context,
			DownloadListener listener, boolean forceStart) {
		super();
		this.item = item;
		this.context = context;
		this.listener = listener;
		this.forceStart = forceStart;
	}

	/**
	 * Cancelling starts nothing and keeps no state.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
		DownloadHelper
				.startDownload(item, context, listener, forceStart);
	}

	@Override
	public void onConfirm() {
		DownloadHelper
				.startDownload(item, context, listener, forceStart);
	}

}
