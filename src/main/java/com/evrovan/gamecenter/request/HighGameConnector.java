/*
 * Sends a "highgame" request with no parameter besides its type; the reply is handled by the
 * inherited BaseApiRequest methods.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HighGameConnector extends BaseApiRequest {
	public HighGameConnector(Context context) {
		super(context);
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("type", "highgame");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
