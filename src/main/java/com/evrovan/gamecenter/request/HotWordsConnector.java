/*
 * Sends a "hotwords" request that carries only its type; the class is abstract, so it is used only
 * through a subclass.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HotWordsConnector extends BaseApiRequest {
	public HotWordsConnector(Context context) {
		super(context);
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("type", "hotwords");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
