// Stand-in for the Weibo share SDK's single-message request (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api.a;

public class j {
    public String a;
    public com.sina.weibo.sdk.api.h b;
}
