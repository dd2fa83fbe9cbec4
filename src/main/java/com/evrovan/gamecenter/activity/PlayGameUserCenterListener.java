/*
 * Click handler that shows the coin dialog when nobody is logged in. Otherwise it opens the user
 * center screen through the app's start-and-animate helper.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.util.AppHelper;

class PlayGameUserCenterListener implements View.OnClickListener {
	final PlayGameActivity activity;
	
	PlayGameUserCenterListener(PlayGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.userInfo == null) {
			activity.showCoinDialog();
		} else {
			Intent intent = new Intent(activity, UserCenterActivity.class);
			AppHelper.startActivityAndAnimate(activity, intent);
		}
	}
}
