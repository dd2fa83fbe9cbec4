/*
 * Click handler that opens the main activity's title menu, passing along the clicked view.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class MainTitleMenuListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainTitleMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTitleMenu(v);
	}
}
