// Stand-in for the com.tencent.mm.sdk messaging SDK's send-message request (obfuscated name kept as the app calls it); no network.
package com.tencent.mm.sdk.openapi;

public class j {
    /** Transaction id. */
    public String a;
    public WXMediaMessage b;
    /** Scene: 0 chat, 1 timeline. */
    public int c_3;
}
