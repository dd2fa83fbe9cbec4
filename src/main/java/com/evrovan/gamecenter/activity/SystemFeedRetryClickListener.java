/*
 * Retry handler for the system feed screen that logs the attempt and calls activity.loadData()
 * again, with no limit on repeated taps.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.util.Logger;

class SystemFeedRetryClickListener implements View.OnClickListener {

    final SystemFeedMessageActivity activity;

    SystemFeedRetryClickListener(SystemFeedMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.logVerbose("game", "re load");
        activity.loadData();
    }
}
