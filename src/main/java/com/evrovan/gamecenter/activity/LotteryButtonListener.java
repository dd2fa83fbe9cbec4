/*
 * Routes clicks on the lottery screen by view id. The draw button starts a draw, the coin button
 * opens the high-score app list with a forward transition, and the buy text opens the buy dialog.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.LotteryNames;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.AppHelper;

class LotteryButtonListener extends StatClickListener {
	final LotteryActivity activity;
	
	public LotteryButtonListener(LotteryActivity activity) {
		// Tags this listener with the lottery screen's stats name.
		super(LotteryNames.simpleName);
		this.activity = activity;
	}

	@Override
	public void onClicked(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.btn_lottery:
			activity.pump();
			break;
		case R.id.btn_get_coin:
			it = new Intent(activity, HighScoreApplistActivity.class);
			activity.startActivity(it);
			AppHelper.applyForwardTransition(activity);
			break;
		case R.id.tv_buy:
			activity.showBuyDialog();
			break;
		// Any other view id is ignored.
		default:
			break;
		}
	}
	
}
