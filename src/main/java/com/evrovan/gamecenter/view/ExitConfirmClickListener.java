/*
 * Confirm button of the exit dialog: finishes the menu's Activity with a custom exit transition,
 * clears the first-open flag, then ends the whole process.
 */
package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.AppSettings;

class ExitConfirmClickListener extends StatClickListener {
	final BackClickListener owner;

	ExitConfirmClickListener(BackClickListener owner, String name, String label) {
		super(name, label);
		this.owner = owner;
	}

	@Override
	public void onClicked(View view) {
		((Activity) owner.owner.context).finish();
		((Activity) owner.owner.context).overridePendingTransition(
				R.anim.activity_scale2,R.anim.activity_out_to_right);
		AppSettings.setIsFirstOpenApp(false);
		// Ends the process, so anything placed after this call would not run.
		System.exit(0);
	}
}
