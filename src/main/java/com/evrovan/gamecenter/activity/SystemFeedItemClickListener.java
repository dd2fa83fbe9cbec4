/*
 * Opens the link of a tapped system feed message in NoticeWebActivity. The URL comes from the
 * activity's loaded FeedMessage at the same position, the transition is applied, and the click is
 * reported to StatsReporter.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.Logger;

class SystemFeedItemClickListener implements AdapterView.OnItemClickListener {

    final SystemFeedMessageActivity activity;

    SystemFeedItemClickListener(SystemFeedMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the loaded list, so a tap before data loads or past the
        // list end does nothing; for example, with 3 messages, position 3 is ignored.
        if (activity.feedMessage != null && activity.feedMessage.getSys_msg() != null && activity.feedMessage.getSys_msg().size() > position) {
            String s_url = activity.feedMessage.getSys_msg().get(position).getUrl();
            Logger.logVerbose("push", "url:" + s_url);
            if (TextUtils.isEmpty(s_url))
                return;
            // Only URLs starting with "http" are opened, which also covers "https"; other
            // non-empty values are logged and ignored.
            if (s_url.startsWith("http")) {
                Intent intent = new Intent(activity, NoticeWebActivity.class);
                intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "");
                intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", s_url);
                activity.startActivity(intent);
                // Applied right after startActivity so the transition belongs to this launch.
                AppHelper.applyForwardTransition(activity);

                StatsReporter.reportClick(SystemFeedMessageActivity.class.getSimpleName(), "systeminfo", NoticeWebActivity.class.getSimpleName(), null);
            }
        }
    }
}
