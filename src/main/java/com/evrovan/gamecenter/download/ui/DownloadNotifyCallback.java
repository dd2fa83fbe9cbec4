/*
 * Methods a host implements to hear the user's choices in the download notice dialog.
 */
package com.evrovan.gamecenter.download.ui;

public interface DownloadNotifyCallback {
	void onConfirm();
	void onCancel();
	void onDismiss();
}
