/*
 * Builds a gift-pack detail request. Callers set the user id, token, game package and category;
 * onPreExecute rejects the request if any of them is empty; fillParams writes them, with the fixed
 * type "user_libao_detail", into the JSON body.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包详情请求
 */
public class LibaoDetailRequest extends BaseApiRequest {
	public LibaoDetailRequest(Context context) {
		super(context, 4);
	
	}
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// All four setters must be called before execution; any null or empty field throws
		// IllegalArgumentException after the base pre-execute step.
		if (TextUtils.isEmpty(gamePackage)||TextUtils.isEmpty(category)||TextUtils.isEmpty(token)||TextUtils.isEmpty(loginUserId)) {
			throw new IllegalArgumentException("gamePackage,category,token ,userId can`t be null");
		}
	}
//非空义务
private String loginUserId,gamePackage,category,token;
public void setToken(String token){
	this.token=token;
}
public void setGamePackage(String gamePackage) {
	this.gamePackage=gamePackage;
}
	@Override
	public void fillParams(JSONObject jo) {
		try {
			jo.put("gamePackage", gamePackage);
			jo.put("category", category);
			jo.put("token", token);
			jo.put("userId", loginUserId);
			jo.put("type", "user_libao_detail");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	public void setCategory(String category) {
		this.category=category;
	}
	public void setUserId(String userId) {
		this.loginUserId=userId;
	}
}
