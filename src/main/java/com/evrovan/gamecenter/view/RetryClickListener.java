/*
 * Runs the detail request again when retry is clicked, which puts the dialog back into its loading
 * view.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final PushGameDetailDialog dialog;

	RetryClickListener(PushGameDetailDialog pushGameDetailDialog) {
		dialog = pushGameDetailDialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.requestDetail();
	}
}
