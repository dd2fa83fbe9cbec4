/*
 * Builds a "buy_libao" request from a user id, gift category, game package and token, each
 * supplied through its own setter. All four setters must be called with non-empty values before
 * the request runs, because onPreExecute rejects the request otherwise.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyGiftConnector extends BaseApiRequest {
	private String userId;
	private String category;
	private String gamePackage;
	private String token;

	public BuyGiftConnector(Context context) {
		super(context, 4);
	}

	@Override
	public void onPreExecute() {
		// TextUtils.isEmpty treats null and "" alike, so an unset field or an empty string both
		// throw IllegalArgumentException here, before any parameters are filled.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(category)
				|| TextUtils.isEmpty(gamePackage) || TextUtils.isEmpty(token)) {
			throw new IllegalArgumentException(
					"userId,category,packagename ,token must not be null");
		}
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {

		try {
			requestJSON.put("type", "buy_libao");
			requestJSON.put("userId", userId);
			requestJSON.put("gamePackage", gamePackage);
			requestJSON.put("category", category);
			requestJSON.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setGamePackage(String gamePackage) {
		this.gamePackage = gamePackage;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
