// Stand-in for the Weibo SDK's single-sign-on handler (obfuscated name kept as the app calls it); no client, no network.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class a_2 {
    private final Activity activity;
    private final b authInfo;

    public a_2(Activity activity, b authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Authorizes; with no client to sign in through, the listener is told it was cancelled. */
    public void a(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /** Takes the sign-in activity's result; none is ever pending. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
