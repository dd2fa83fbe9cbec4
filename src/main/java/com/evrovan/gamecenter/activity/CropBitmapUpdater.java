/*
 * Posted by CropSaveRunnable to the activity handler: swaps in a different non-null bitmap,
 * recentres an unscaled crop view, then releases the waiting saver.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropBitmapUpdater implements Runnable {
	final CropSaveRunnable task;
	final Bitmap bitmap;
	final CountDownLatch latch;

	CropBitmapUpdater(CropSaveRunnable task, Bitmap bitmap,
			CountDownLatch latch) {
		this.task = task;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	@Override
	public void run() {
		if (bitmap != task.activity.sourceBitmap && bitmap != null) {
			task.activity.cropView.setImageBitmapResetBase(bitmap, true);
			// The old bitmap is recycled only after the view has been given the new one.
			task.activity.sourceBitmap.recycle();
			task.activity.sourceBitmap = bitmap;
		}
		if (task.activity.cropView.getScale() == 1F) {
			task.activity.cropView.center(true, true);
		}
		// Counting down last unblocks CropSaveRunnable; without it that thread would wait forever.
		latch.countDown();
	}
}
