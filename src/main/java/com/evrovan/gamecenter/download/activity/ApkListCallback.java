/*
 * Ranking request whose success handler parses the response into an AppinfoList and appends its
 * apk list to the owning DownloadActivity's adapter. Errors are ignored.
 */
package com.evrovan.gamecenter.download.activity;

import android.content.Context;

import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.request.RankingRequest;

import org.json.JSONObject;

class ApkListCallback extends RankingRequest {
	final DownloadActivity activity;

	ApkListCallback(DownloadActivity activity, Context context, int requestRecommend) {
		super(context, requestRecommend);
		this.activity = activity;
	}

	@Override
	public void notifyError(int code, String message) {
	}

	@Override
	public void onSuccess(JSONObject obj) {
		AppinfoList result = new AppinfoList(obj);
		// The adapter changes only when state is 1 and the list is non-empty; any other response
		// leaves the list as it is.
		if (result.getState() == 1 && result.getApklist() != null && result.getApklist().size() > 0) {
			activity.listAdapter.addItems(result.getApklist());
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
