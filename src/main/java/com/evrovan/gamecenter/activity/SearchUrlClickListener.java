/*
 * Click handler that opens a stored URL in NoticeWebActivity. The URL is decoded as UTF-8, e.g.
 * "%3A" becomes ":", and passed with an empty title through the web activity's extras. The forward
 * transition is then applied and an "app_search" click is reported.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.stats.SearchNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class SearchUrlClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final String url;

    SearchUrlClickListener(SearchActivity searchActivity, String str) {
        this.activity = searchActivity;
        this.url = str;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, NoticeWebActivity.class);
        intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "");
        String urlDecode = "";
        // The catch only prints the stack trace, leaving urlDecode at its initial value; UTF-8 is
        // supported on every Java platform, so this exception is not expected here.
        try {
            urlDecode = URLDecoder.decode(this.url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", urlDecode);
        this.activity.startActivity(intent);
        AppHelper.applyForwardTransition(this.activity);
        StatsReporter.reportClick(SearchNames.simpleName, "app_search", "", "");
    }
}
