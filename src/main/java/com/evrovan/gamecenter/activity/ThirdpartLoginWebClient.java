/*
 * Watches the third-party login WebView for its result pages. On the success page it logs the user
 * in from the URL parameters, reports success and schedules ThirdpartLoginDelayRunnable, and on
 * the failure page it reports a failed login.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.stats.StatsReporter;

public class ThirdpartLoginWebClient extends BaseWebViewClient {

    final ThirdpartLoginWebActivity activity;

    public ThirdpartLoginWebClient(ThirdpartLoginWebActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Success is matched by prefix, so query parameters after the page path still match, while
        // the failure page is matched anywhere in the URL.
        if (url.startsWith("http://wap.gamecenter.example/app/game/user/app_third_succ.jsp")) {
            // 更新UserManager缓存
            UserManager.getInstance(activity).loginWithUrlParams(url);
            // Runs after loginWithUrlParams so the reported id belongs to the user who has just
            // logged in.
            StatsReporter.reportLogin("third", UserManager.getInstance(activity).getUserInfo().getUserId(), "success");
            // 延时2秒，关闭activity
            new Handler().postDelayed(new ThirdpartLoginDelayRunnable(this), 2000);
        } else if (url.contains("http://wap.gamecenter.example/app/game/user/app_third_fail.jsp")) {
            StatsReporter.reportLogin("third", "-1", "fail");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
