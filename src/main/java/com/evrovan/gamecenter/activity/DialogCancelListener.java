/*
 * Click listener for a UserCenterActivity dialog button that dismisses that one dialog and does
 * nothing else.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final UserCenterActivity activity;
	final Dialog dialog;

	DialogCancelListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
