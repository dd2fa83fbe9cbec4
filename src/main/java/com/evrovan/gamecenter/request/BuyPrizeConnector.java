/*
 * Builds a "buy_prize" request from a user id, category and token set through setters; unlike the
 * gift purchase, nothing checks them before the request is sent.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyPrizeConnector extends BaseApiRequest {
	private String userId;
	private String category;
	private String token;

	public BuyPrizeConnector(Context context) {
		super(context, 6);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {

		// A field left unset is null, and JSONObject.put with a null value removes the key, so
		// that parameter is simply absent from the request.
		try {
			requestJSON.put("type", "buy_prize");
			requestJSON.put("userId", userId);
			requestJSON.put("category", category);
			requestJSON.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setToken(String token) {
		this.token = token;
	}

}
