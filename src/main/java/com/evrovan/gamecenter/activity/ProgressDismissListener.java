/*
 * Click listener that dismisses whichever dialog the UserCenterActivity holds in its dialog field
 * at click time.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class ProgressDismissListener implements View.OnClickListener {
	final UserCenterActivity activity;

	ProgressDismissListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
