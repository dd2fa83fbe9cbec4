// Stand-in for the com.tencent.mm.sdk messaging SDK's web page object; no network.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
