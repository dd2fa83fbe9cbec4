// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley.toolbox;

import android.graphics.Bitmap;

/** Turns a decoded bitmap into the one that is cached and shown. */
public interface BitmapPolicy {
    Bitmap getBitmap(Bitmap from);
}
