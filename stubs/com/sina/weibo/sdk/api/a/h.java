// Stand-in for the Weibo share SDK's response handler interface (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api.a;

public interface h {
    void a(e response);
}
