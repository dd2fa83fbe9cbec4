/*
 * Item action callback that reloads the current user from UserManager into the activity and then
 * calls the activity's updateGold.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.adapter.ItemActionCallback;
import com.evrovan.gamecenter.app.UserManager;

class PlayGameUserChangeListener implements ItemActionCallback {
	final PlayGameActivity activity;
	
	PlayGameUserChangeListener(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refresh() {
		activity.userInfo = UserManager.getInstance(activity.getApplicationContext()).getUserInfo();
		activity.updateGold();
	}
}
