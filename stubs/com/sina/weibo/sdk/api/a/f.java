// Stand-in for the Weibo share SDK's client-download listener interface (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.api.a;

public interface f {
    /** The client download was not taken. */
    void a();
}
