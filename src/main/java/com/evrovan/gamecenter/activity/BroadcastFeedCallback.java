/*
 * Feed request callback for a BroadcastActivity: a success clears canLoadMore, wraps the JSON in a
 * FeedMessage and passes it with its raw text to the activity.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;

import com.evrovan.gamecenter.bean.FeedMessage;
import com.evrovan.gamecenter.request.FeedConnector;

import org.json.JSONObject;

class BroadcastFeedCallback extends FeedConnector {
	final BroadcastActivity activity;

	BroadcastFeedCallback(BroadcastActivity activity, Context ctx, String url) {
		super(ctx, url);
		this.activity = activity;
	}

	@Override
	public void notifyError(int errorCode, String errorMessage) {
		super.notifyError(errorCode, errorMessage);
		// On error, a page that could still load more only resets its load flag; otherwise the
		// finished state is shown.
		if (activity.canLoadMore) {
			activity.resetLoadFlag();
		} else {
			activity.showLoadFinished();
		}
	}

	@Override
	public void onSuccess(JSONObject object) {
		super.onSuccess(object);
		activity.canLoadMore = false;
		FeedMessage feedMessage = new FeedMessage(object);
		activity.handleFeed(feedMessage, object.toString());
	}
}
