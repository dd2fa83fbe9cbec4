/*
 * Click handler that only dismisses the dialog it was constructed with and changes nothing on the
 * lottery activity.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class LotteryCloseListener implements View.OnClickListener {
	final LotteryActivity activity;
	final Dialog dialog;

	LotteryCloseListener(LotteryActivity activity, Dialog dailog) {
		this.activity = activity;
		this.dialog = dailog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
