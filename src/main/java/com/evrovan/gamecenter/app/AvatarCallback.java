/*
 * Receives an avatar bitmap; it may be called more than once for one load, and the bitmap may be
 * null.
 */
package com.evrovan.gamecenter.app;

import android.graphics.Bitmap;

public interface AvatarCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
