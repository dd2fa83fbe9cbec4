/*
 * Builds a "feedV2" request from the user id, the bdId given at construction and a page size fixed
 * at 5.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.util.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeedConnector extends BaseApiRequest {
	private String bdId;
	private int pageSize;
	private Context context;

	public FeedConnector(Context context, String bdId) {
		super(context, 0);
		this.context = context;
		this.bdId = bdId;
		this.pageSize = 5;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		Prefs.getBoolean("isfirst", true);
		try {
			requestJSON.put("type", "feedV2");
			// No userId field is declared in this class, so this value is inherited from
			// BaseApiRequest.
			requestJSON.put("userid", userId);
			requestJSON.put("bdid", bdId);
			requestJSON.put("psize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
