/*
 * Runs the request's parseResponse on the first JSONObject in doInBackground, then passes the
 * parsed object to the same request's onResult in onPostExecute.
 */
package com.evrovan.gamecenter.network;

import com.evrovan.gamecenter.util.BackgroundTask;

import org.json.JSONObject;

public class JsonLoadTask extends BackgroundTask<JSONObject, Object, Object> {
	private BaseApiRequest loader;

	public JsonLoadTask(BaseApiRequest request) {
		loader = request;
	}

	@Override
	protected Object doInBackground(JSONObject... params) {
		return loader.parseResponse(params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		loader.onResult(result);
	}
}
