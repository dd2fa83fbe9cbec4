/*
 * Receives the result of the Weibo OAuth flow for ShareActivity. A valid token is kept on the
 * activity and persisted through WeiboTokenStore. Otherwise the user is told that authorization
 * failed, was cancelled or raised an exception, and each outcome ends in a toast.
 */
package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.WeiboTokenStore;

/**
 * 微博授权回调类。
 */
class ShareAuthCallback implements WeiboAuthListener {

    final ShareActivity activity;

    ShareAuthCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // The parsed token replaces any earlier one on the activity even when it is invalid, so
        // weiboAuthHelper holds the latest attempt.
        activity.weiboAuthHelper = Oauth2AccessToken.parseAccessToken(values);
        if (activity.weiboAuthHelper.isSessionValid()) {
            // 保存 Token
            WeiboTokenStore.saveWeiboToken(activity, activity.weiboAuthHelper);
            Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();

        } else {
            // An invalid session may still carry a code value in the bundle, and when present it
            // is appended to the failure text shown in a long toast.
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The SDK exception's message is shown and nothing is saved.
        Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
