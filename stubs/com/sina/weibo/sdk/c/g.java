// Stand-in for the Weibo share SDK's identifier helper (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.c;

import java.util.UUID;

public class g {
    /** A fresh unique identifier. */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
