// Stand-in for the Weibo share SDK's share response (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api.a;

public class e {
    /** 0 success, 1 cancelled, 2 failed. */
    public int b;
    public String c;
}
