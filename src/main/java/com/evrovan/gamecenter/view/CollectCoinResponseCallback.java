/*
 * Applies the reply to a coin-collect request to the float view. State 1 with no added coins shows
 * a toast saying today's wallet is full and stops. Any other non-negative state clears the game's
 * pending coin both in memory and in the database. When user info is present, it also shows the
 * gain, saves the new total as gold and redraws the coin view. Negative states and failures change
 * nothing.
 */
package com.evrovan.gamecenter.view;

import android.content.ContentValues;
import android.widget.Toast;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.CollectCoinResponse;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.network.ApiCallback;

class CollectCoinResponseCallback implements ApiCallback{

	final GCFloatView view;
	CollectCoinResponseCallback(GCFloatView view){
		this.view = view;
	}
	
	@Override
	public void onFailure(int statusCode, String error) {
	}

	@Override
	public void onSuccess(Object object) {
		CollectCoinResponse bean = (CollectCoinResponse) object;
		if(bean.state >= 0) {
			if(bean.state == 1) {
				if (bean.addCoin == 0) {
					Toast.makeText(view.getContext(), "今天钱包已经装满啦，明天再来收吧", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			view.gameInfo.coin = "";//置空
			GameDatabaseManager.getInstance(view.getContext().getApplicationContext()).updateCoin(view.gameInfo.pkgName, "");
			if (view.userInfo != null) {
				if (bean.addCoin > 0) {
					view.showFadeText(view.animCoinText, String.valueOf("+" + bean.addCoin));
				}
				ContentValues values = new ContentValues();
				values.put("gold", bean.totalCoin);
				UserManager.getInstance(view.getContext().getApplicationContext()).updateUserInfo(values, view.userInfo.getUserId());
				view.updateCoinView();
			}
		}
	}
}
