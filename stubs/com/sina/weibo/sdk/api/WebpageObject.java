// Stand-in for the Weibo share SDK's web page object (obfuscated member names kept as the app calls them); no network.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    /** Page URL. */
    public String a;
    /** Identifier. */
    public String c;
    /** Title. */
    public String d;
    /** Description. */
    public String e;
    /** Default text. */
    public String g;
    private Bitmap thumbnail;

    /** Sets the thumbnail; any size is taken. */
    public void a(Bitmap bitmap) {
        thumbnail = bitmap;
    }
}
