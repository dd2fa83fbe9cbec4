/*
 * Reports a gold-collecting event for a user and turns the reply into a CollectCoinResponse. The
 * request nests username, token, event, pushed gold and package in a JSON object whose string form
 * goes under "goldinfo". The reply's status, diff and gold become state, addCoin and totalCoin.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.CollectCoinResponse;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectGoldConnector extends BaseApiRequest {
	private String username, event, token,pkgName;
	private int addGold;

	/**
	 * This form leaves pkgName null and addGold 0, so the request sends push_gold 0 and no
	 * "package" key, because a null put removes the key.
	 */
	public CollectGoldConnector(Context context, String userName, String token,
			String event) {
		super(context, 2,
				"user/collect_gold.jsp");
		this.username = userName;
		this.token = token;
		this.event = event;
	}
	
	public CollectGoldConnector(Context context, String userName, String token,
			String event,String pkgname, int addGold) {
		super(context, 2,
				"user/collect_gold.jsp");
		this.username = userName;
		this.token = token;
		this.event = event;
		this.addGold= addGold;
		this.pkgName = pkgname;
	}

	@Override
	public void onSuccess(JSONObject json) {
		CollectCoinResponse response = new CollectCoinResponse();
		if (json == null) {
			response.state = -1;
		} else {
			try {
				response.state = json.getInt("status");
				// Any negative status collapses to -1, and diff and gold are read only for a
				// non-negative status; a missing key throws and the catch also gives -1.
				if (response.state < 0) {
					response.state = -1;
				} else {
					response.addCoin = json.getInt("diff");
					response.totalCoin = json.getInt("gold");
				}
			} catch (Exception e) {
				// ignore
				response.state = -1;
			}
		}
		listener.onSuccess(response);
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		JSONObject goldJSONObj = new JSONObject();

		try {
			
			Logger.logVerbose( "pushgame" , "coin:" + event+ 
			" addGold:"+addGold+	" pkgname:"+pkgName);
			
			goldJSONObj.put("username", username);
			goldJSONObj.put("token", token);
			goldJSONObj.put("event", event);
			goldJSONObj.put("push_gold", addGold);
			goldJSONObj.put("package", pkgName);
			// goldinfo is sent as a string, not as a nested JSON object.
			requestJSON.put("goldinfo", goldJSONObj.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
