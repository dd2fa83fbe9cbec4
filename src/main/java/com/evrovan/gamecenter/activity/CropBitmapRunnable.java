/*
 * Runnable that passes one captured bitmap to a CropImageActivity's setBitmap when it runs, so the
 * call can be posted for later.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;

class CropBitmapRunnable implements Runnable {
	final CropImageActivity activity;
	final Bitmap bitmap;

	CropBitmapRunnable(CropImageActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		activity.setBitmap(bitmap);
	}
}
