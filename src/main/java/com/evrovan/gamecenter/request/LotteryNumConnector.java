/*
 * Asks how many lottery draws a user has left by sending the user id and token as "lottery_num",
 * and reports the count to the listener as an Integer.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryNumConnector extends BaseApiRequest {

	private String userId;
	private String token;

	public LotteryNumConnector(Context context) {
		super(context, 6);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void onSuccess(JSONObject json) {
		if (json != null) {
			// optInt gives 0 when lotteryNum is missing or not numeric, so such a reply reads as
			// zero draws rather than as a failure.
			int lotteryNum = json.optInt("lotteryNum");
			if (listener != null) {
				listener.onSuccess(Integer.valueOf(lotteryNum));
			}
		} else {
			if (listener != null) {
				listener.onFailure(0, "");
			}
		}
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {

		try {
			requestJSON.put("type", "lottery_num");
			requestJSON.put("userId", userId);
			requestJSON.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
