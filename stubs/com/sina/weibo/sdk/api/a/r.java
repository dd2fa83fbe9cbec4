// Stand-in for the Weibo share SDK's API factory (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class r {
    /** Creates the share API for the given app key. */
    public static i a(Context context, String appKey) {
        return new i();
    }
}
