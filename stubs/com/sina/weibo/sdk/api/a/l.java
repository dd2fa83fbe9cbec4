// Stand-in for the Weibo share SDK's multi-message request (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api.a;

public class l {
    public String a;
    public com.sina.weibo.sdk.api.i b;
}
