/*
 * Dismisses the one dialog it was built with when its view is clicked; no other state changes.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final UserCenterActivity activity;
	final Dialog dialog;

	DialogDismissListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
