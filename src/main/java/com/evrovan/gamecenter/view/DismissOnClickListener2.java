/*
 * Closes the push game dialog when clicked; it is bound to the cancel area next to the download
 * button.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class DismissOnClickListener2 implements View.OnClickListener {
	final PushGameDetailDialog dialog;

	DismissOnClickListener2(PushGameDetailDialog pushGameDetailDialog) {
		dialog = pushGameDetailDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
