/*
 * Forwards WebView load progress and page titles to the owning BaseWebActivity, which drives its
 * progress bar, navigation state and title from these callbacks.
 */
package com.evrovan.gamecenter.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {

    final BaseWebActivity activity;

    public BaseWebChromeClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.setWidthPercent(activity.progressBar, newProgress);
        activity.updateNavState(newProgress);
        // When a load completes with forceReload set, the flag is cleared first so the reload's
        // own 100% does not trigger another reload, and the pending progressRunnable is removed
        // before reloading.
        if (newProgress == 100 && activity.forceReload) {
            activity.forceReload = false;
            activity.progressBar.removeCallbacks(activity.progressRunnable);
            activity.webView.reload();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title already set on the activity wins, so the page title is used only when that title
        // is null or empty.
        if (TextUtils.isEmpty(activity.title))
            activity.setTitle(title);
    }
}
