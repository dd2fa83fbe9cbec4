// Stand-in for the Weibo SDK's auth info (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public b(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
