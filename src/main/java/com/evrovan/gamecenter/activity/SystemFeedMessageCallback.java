/*
 * Network callback for the system feed request. On success it builds a FeedMessage from the JSON,
 * stores it on SystemFeedMessageActivity and shows the list, and on error it shows the activity's
 * load-error view.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;

import com.evrovan.gamecenter.bean.FeedMessage;
import com.evrovan.gamecenter.request.FeedConnector;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONObject;

class SystemFeedMessageCallback extends FeedConnector {

    final SystemFeedMessageActivity activity;

    SystemFeedMessageCallback(SystemFeedMessageActivity activity, Context context, String url) {
        super(context, url);
        this.activity = activity;
    }

    @Override
    public void notifyError(int stateCode, String msg) {
        super.notifyError(stateCode, msg);
        activity.showLoadError();
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        Logger.logVerbose("game", "broadcast object:" + json.toString());
        // The message stored here is what SystemFeedItemClickListener reads on later taps, so a
        // new load changes where rows lead.
        activity.feedMessage = new FeedMessage(json);

        if (activity.feedMessage != null) {
            activity.showFeedList();
        } else {
            activity.showLoadError();
        }
    }
}
