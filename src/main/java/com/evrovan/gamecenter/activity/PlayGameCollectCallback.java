/*
 * Handles the coin-collect API result. A failure shows a network toast only when a user is logged
 * in. A non-negative state may show a daily-reward toast, and for a logged-in user it writes the
 * new total into the stored record and reloads the activity's copy.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;
import android.widget.Toast;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.CollectCoinResponse;
import com.evrovan.gamecenter.network.ApiCallback;

class PlayGameCollectCallback implements ApiCallback {
	final PlayGameActivity activity;
	final boolean silent;
	
	PlayGameCollectCallback(PlayGameActivity activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	@Override
	public void onFailure(int errorCode, String message) {
		if (activity.userInfo != null) {
			Toast.makeText(
					activity.getApplicationContext(), 
					"网络不太好，连不上金库了", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSuccess(Object data) {
		CollectCoinResponse result = (CollectCoinResponse) data;
		if (result.state >= 0) {
			// The reward toast appears only when coins were added and the call is not silent; for
			// example, addCoin 5 on a non-silent call shows it.
			if (result.addCoin > 0 && !silent) {
				Toast.makeText(
						activity.getApplicationContext(), 
						"每天启动一次，就送" + result.addCoin + "个金币!", 
						Toast.LENGTH_LONG).show();
			}

			if (activity.userInfo != null) {
				ContentValues values = new ContentValues();
				values.put("gold", result.totalCoin);
				UserManager.getInstance(activity.getApplicationContext()).updateUserInfo(values, activity.userInfo.getUserId());
				activity.userInfo = UserManager.getInstance(activity.getApplicationContext()).getUserInfo();
				// A silent collect clears loginRequested once the user record has been refreshed.
				if (silent) {
					activity.loginRequested = false;
				}
			}
		}
	}
}
