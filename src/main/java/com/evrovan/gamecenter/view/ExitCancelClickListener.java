/*
 * Cancel button of the exit dialog: it only dismisses the dialog it was given, while the stats
 * base class receives the name and label.
 */
package com.evrovan.gamecenter.view;

import android.app.Dialog;
import android.view.View;

import com.evrovan.gamecenter.stats.StatClickListener;

class ExitCancelClickListener extends StatClickListener {
	final BackClickListener owner;
	final Dialog dialog;

	ExitCancelClickListener(BackClickListener owner, String name, String label,
			Dialog dialog) {
		super(name, label);
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClicked(View view) {
		dialog.dismiss();
	}
}
