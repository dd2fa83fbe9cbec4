/*
 * Receives a Bitmap through its single callback, onBitmapReady.
 */
package com.evrovan.gamecenter.view;

import android.graphics.Bitmap;

public interface OnBitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
