/*
 * Cancel button handler in the change-background dialog. It only dismisses the dialog and keeps a
 * reference to the listener that built it.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class PlayGameBackgroundCancelListener implements View.OnClickListener {
	final PlayGameBackgroundListener parent;
	final Dialog dialog;
	
	PlayGameBackgroundCancelListener(PlayGameBackgroundListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
