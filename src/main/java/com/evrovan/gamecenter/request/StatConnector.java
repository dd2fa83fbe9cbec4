/*
 * Sends a statistics request. The package-and-document constructor uses URL type 5 and replaces
 * the URL with one whose query carries both values, and fillParams adds nothing to the request
 * JSON.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONObject;

public class StatConnector extends BaseApiRequest {

	public StatConnector(Context context, int urlType) {
		super(context, urlType);
	}

	public StatConnector(Context context, String pkgname, String docId) {
		this(context, 5);

		setUrl("http://wap.gamecenter.example/app/tj.jsp?w=9999&nolog=1&packname="
				+ pkgname + "&uid=" + docId);
	}

	@Override
	public void fillParams(JSONObject requestJSON) {

	}

}
