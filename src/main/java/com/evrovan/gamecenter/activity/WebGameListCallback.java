/*
 * API callback for WebGameListActivity that fills the adapter and switches to view state 2 when a
 * non-empty game list arrives, and uses state 1 for failure, null data or an empty list.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.network.ApiCallback;

import java.util.List;

class WebGameListCallback implements ApiCallback {
	final WebGameListActivity activity;

	WebGameListCallback(WebGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String message) {
		activity.setViewState(1);
	}

	@Override
	public void onSuccess(Object data) {
		if (data == null) {
			activity.setViewState(1);
		} else {
			List result = (List) data;
			if (result.size() <= 0) {
				activity.setViewState(1);
			} else {
				// apply to view
				activity.adapter.setGames(result);
				activity.listView.setFooterState(1);
				activity.setViewState(2);
			}
		}
	}
}
