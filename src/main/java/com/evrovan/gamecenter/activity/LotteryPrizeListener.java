/*
 * Click handler on a prize dialog that dismisses the dialog and opens the user-info update screen.
 * The won prize's image URL and name are read from the activity's present field and passed as
 * extras.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.util.AppHelper;

class LotteryPrizeListener implements View.OnClickListener {
	final LotteryActivity activity;
	final Dialog dialog;

	LotteryPrizeListener(LotteryActivity activity, Dialog dailog) {
		this.activity = activity;
		this.dialog = dailog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent it = new Intent(activity, UpdateUserInfoActivity.class);
		// These literal keys have to match the ones the target activity looks up.
		it.putExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_ICONURL", activity.present.getPrize_url());
		it.putExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_NAME", activity.present.getName());
		activity.startActivity(it);
		AppHelper.applyForwardTransition(activity);
	}
}
