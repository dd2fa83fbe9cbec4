/*
 * Click handler that dismisses its dialog first and then starts a new draw through the activity's
 * pump method.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class LotteryDrawListener implements View.OnClickListener {
	final LotteryActivity activity;
	final Dialog dialog;

	LotteryDrawListener(LotteryActivity activity, Dialog dailog) {
		this.activity = activity;
		this.dialog = dailog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.pump();
	}
}
