/*
 * Handles the result of the share coin request sent by ShareCoinManager. A success with a
 * non-negative state either shows a full-wallet notice (state 1, no coins added) or stores the
 * current time under day_share_success_key and starts PlayGameService with type 1245. The stored
 * time stops further requests on that calendar day. Failures are only logged.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.bean.CollectCoinResponse;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.service.PlayGameService;

import java.util.Calendar;

class ShareCoinCallback implements ApiCallback {

	private final ShareCoinManager owner;
	private final Context context;

	ShareCoinCallback(ShareCoinManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onFailure(int reason, String msg) {
		Logger.logVerbose("shareresult", msg);
	}

	@Override
	public void onSuccess(Object obj) {
		CollectCoinResponse response = (CollectCoinResponse) obj;
		// A negative state gets no toast, no stored time and no service start.
		if (response.state >= 0) {
			if (response.state == 1 && response.addCoin == 0) {
				AppHelper.makeSuccessToast(context.getApplicationContext(), "",
						"今天钱包已经装满啦，明天再来收吧");
			} else {
				Logger.logVerbose("shareresult", "您已获取金币可登陆账户领取");
				Prefs.putString("day_share_success_key",
						String.valueOf(Calendar.getInstance().getTimeInMillis()));

				Logger.logVerbose("shareresult",
						"response state:" + response.state + " addCoin:"
								+ response.addCoin);

				Intent intent = new Intent(context, PlayGameService.class);
				intent.putExtra("type", 1245);
				context.startService(intent);
			}
		}
	}
}
