/*
 * Requests the details of one gift pack as "libao_detail", identified by a game package and a
 * category that are set through setters.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailConnector extends BaseApiRequest {

	private String gamePackage;
	private String category;

	public GiftDetailConnector(Context context) {
		super(context, 4);
	}

	@Override
	public void onPreExecute() {
		// The base pre-execute step runs first; after it, an empty or unset package or category
		// throws IllegalArgumentException and stops the request.
		super.onPreExecute();
		if (TextUtils.isEmpty(gamePackage) || TextUtils.isEmpty(category)) {
			throw new IllegalArgumentException("GiftPackDetailConnector received error param,please check genJsonObject");
		}
	}

	public void setGamePackage(String gamePackage) {
		this.gamePackage = gamePackage;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("gamePackage", gamePackage);
			requestJSON.put("category", category);
			requestJSON.put("type", "libao_detail");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
