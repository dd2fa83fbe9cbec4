/*
 * Click handler that simply dismisses the dialog passed in at construction and leaves the main
 * activity unchanged.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class MainCloseListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	MainCloseListener(MainActivity activity, Dialog dailog) {
		this.activity = activity;
		this.dialog = dailog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
