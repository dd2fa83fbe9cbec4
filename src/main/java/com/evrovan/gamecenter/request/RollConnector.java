/*
 * Sends a "roll" request and wraps the reply in a LoopList for the listener.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.LoopList;
import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RollConnector extends BaseApiRequest {

	public RollConnector(Context context) {
		super(context);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The reply reaches LoopList exactly as received, null included, and no state is checked
		// here.
		LoopList info = new LoopList(jsonObject);
		if (listener != null) {
			listener.onSuccess(info);
		}

	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("type", "roll");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
