/*
 * Requests the gift-pack list as "libao_list", limited to one game when a package is set. The
 * listener receives a List with one GiftPack built from each array element.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.network.BaseApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListConnector extends BaseApiRequest {

	private String gamePackage;

	public GiftListConnector(Context context) {
		super(context, 4);
	}

	public void setGamePackage(String gamePackage) {
		this.gamePackage = gamePackage;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// The base class handles the reply first, and then it is parsed here.
		super.onSuccess(json);
		if (json != null) {
			try {
				// A missing libao_list throws and is reported to the listener as error 0 with an
				// empty message.
				JSONArray array = json.getJSONArray("libao_list");
				// An empty array is reported as failure (0, "") rather than as an empty list, so
				// this method gives onSuccess only a non-empty list.
				if (array.length() > 0) {
					List<GiftPack> result = new ArrayList<GiftPack>();
					for (int i = 0; i < array.length(); i++) {
						result.add(new GiftPack(array.getJSONObject(i)));
					}
					if (listener != null) {
						listener.onSuccess(result);
					}
				} else {
					if (listener != null) {
						listener.onFailure(0, "");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onFailure(0, "");
				}
			}
		} else {
			if (listener != null) {
				listener.onFailure(0, "");
			}
		}
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("type", "libao_list");
			// With no package set, the request is sent without a gamePackage key.
			if (!TextUtils.isEmpty(gamePackage)) {
				requestJSON.put("gamePackage", gamePackage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
