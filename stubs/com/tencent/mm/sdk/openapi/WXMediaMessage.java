// Stand-in for the com.tencent.mm.sdk messaging SDK's media message; no network.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
