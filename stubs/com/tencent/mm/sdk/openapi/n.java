// Stand-in for the com.tencent.mm.sdk messaging SDK's API factory (obfuscated name kept as the app calls it); no network.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
    /** Creates the API for the given app id. */
    public static e a(Context context, String appId, boolean checkSignature) {
        return new e();
    }
}
