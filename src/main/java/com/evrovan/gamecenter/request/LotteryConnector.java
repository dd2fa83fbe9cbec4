/*
 * Builds a "lottery" draw request from a user id, a token and an integer category that stays 0
 * until set. A non-null reply is wrapped in a LotteryResult for the listener.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.LotteryResult;
import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryConnector extends BaseApiRequest {

	private String userId;
	private String token;
	private int category;
	public LotteryConnector(Context context) {
		super(context, 6);
	}

	public void setCategory(int category){
		this.category = category;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// A null reply is reported as failure (0, ""); any non-null reply is passed on as a
		// LotteryResult, with no state field checked here.
		if (json != null) {
			LotteryResult lotteryResult = new LotteryResult(json);
			if (listener != null) {
				listener.onSuccess(lotteryResult);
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
			requestJSON.put("type", "lottery");
			requestJSON.put("userId", userId);
			requestJSON.put("token", token);
			requestJSON.put("category", category);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
