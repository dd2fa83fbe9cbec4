// Stand-in for the Weibo share SDK's multi message (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api;

public class i {
    public WebpageObject c;
}
