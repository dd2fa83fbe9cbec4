/*
 * Closes the push game dialog when clicked; it is bound to the cancel area next to the install
 * button.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PushGameDetailDialog dialog;

	DismissClickListener(PushGameDetailDialog pushGameDetailDialog) {
		dialog = pushGameDetailDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
