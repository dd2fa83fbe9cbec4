/*
 * Builds a gift-pack list request for one user. setUserId and setToken must be called first,
 * onPreExecute throws if either is empty, and fillParams writes both with the type
 * "user_libao_list".
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包列表请求
 * 
 */
public class LibaoListRequest extends BaseApiRequest {
	public LibaoListRequest(Context context) {

		super(context, 4);
	}

	@Override
	public void onPreExecute() {
		// Only these two fields are checked, and the base onPreExecute is not called.
		if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(token)) {
			throw new IllegalArgumentException("userid or token can`t be null");
		}
	}

	private String loginUserId, token;

	public void setUserId(String userId) {
		this.loginUserId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public void fillParams(JSONObject jo) {
		try {
			jo.put("userId", loginUserId);
			jo.put("token", token);
			jo.put("type", "user_libao_list");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
