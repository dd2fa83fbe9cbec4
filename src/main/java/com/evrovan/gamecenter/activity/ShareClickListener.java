/*
 * Handles the share button by sending the Weibo post through activity.shareToWeibo() after calls
 * on activity.weiboApi.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboShareException;

class ShareClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // shareToWeibo runs only when a(true) returns true. A WeiboShareException from any of
            // these calls is printed and its message shown in a long toast.
            if (activity.weiboApi.a(true)) {
                activity.weiboApi.d();
                // 发送微博
                activity.shareToWeibo();
            }
        } catch (WeiboShareException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
