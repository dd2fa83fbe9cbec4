/*
 * Closes the dialog when its confirm button is clicked, first calling onConfirm on the dialog's
 * callback if one is set.
 */
package com.evrovan.gamecenter.download.ui;

import android.view.View;

class CertainClickListener implements View.OnClickListener {
	final DownloadNotifyDialog dialog;
	CertainClickListener(DownloadNotifyDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onConfirm();
		}
		dialog.dismiss();
	}
}
