/*
 * Handles a click by finishing the AboutActivity it holds and replacing the default close
 * animation with a scale-down plus slide-out-to-the-right transition.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;

class AboutActivityFinishListener implements View.OnClickListener {

	/**
	 * outer activity
	 */
	final AboutActivity activity;

	/**
	 * constructor
	 */
	AboutActivityFinishListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// finish
		activity.finish();
		// animation
		activity.overridePendingTransition(
				R.anim.activity_scale2,
				R.anim.activity_out_to_right);
	}


}
