/*
 * Requests a game's detail by package name as "detail". It adds the document id only when that id
 * is non-empty, always sends tjsize 6, and sends a "more" flag that stays "0" unless the
 * four-argument constructor supplies another value.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailConnector extends BaseApiRequest {
	private String packName, docId;
	private String more = "0";

	public DetailConnector(Context context) {
		super(context);
	}

	public DetailConnector(Context context, String packName, String docId) {
		this(context);
		this.packName = packName;
		this.docId = docId;

	}

	public DetailConnector(Context context, String packName, String docId,
			String more) {
		this(context);
		this.packName = packName;
		this.docId = docId;
		this.more = more;

	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("type", "detail");
			requestJSON.put("pack_name", packName);
			if (!TextUtils.isEmpty(docId)) {
				requestJSON.put("docid", docId);
			}
			requestJSON.put("tjsize", 6);

			requestJSON.put("more", more);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
