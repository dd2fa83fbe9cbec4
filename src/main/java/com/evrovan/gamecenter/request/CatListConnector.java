/*
 * Requests the category list as "catlist" with a fixed page; no setter exists, so every instance
 * sends psize 20 and pno 1.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CatListConnector extends BaseApiRequest {

	private int pageSize, pageNo;

	public CatListConnector(Context context) {
		super(context);
		pageSize = 20;
		pageNo = 1;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("type", "catlist");
			requestJSON.put("psize", pageSize);
			requestJSON.put("pno", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
