/*
 * Lets BitmapFactory decoding reuse an existing bitmap's memory by setting inBitmap, a field that
 * needs Honeycomb or later.
 */
package com.evrovan.gamecenter.wallpaper.bitmapcache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class BitmapOptionsCompat {

    static void setInBitmap(BitmapFactory.Options options, Bitmap bitmap) {
        options.inBitmap = bitmap;
    }

}
