/*
 * Button listener for a UserCenterActivity dialog that closes it by dismissing the dialog passed
 * in at construction.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final UserCenterActivity activity;
	final Dialog dialog;

	DialogCloseListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// closedialog.
		dialog.dismiss();
	}
}
