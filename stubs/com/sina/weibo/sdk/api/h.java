// Stand-in for the Weibo share SDK's single message (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api;

public class h {
    public WebpageObject a;
}
