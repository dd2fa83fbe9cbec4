/*
 * Runnable that has the activity handler apply the current source bitmap, waits for that step,
 * then runs the activity's pendingTask.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropSaveRunnable implements Runnable {
	final CropImageActivity activity;

	CropSaveRunnable(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CountDownLatch latch = new CountDownLatch(1);
		final Bitmap b = activity.sourceBitmap;
		activity.handler.post(new CropBitmapUpdater(this, b, latch));
		try {
			// Must not run on the handler's own thread, or the posted update could never run; an
			// interrupt becomes a RuntimeException.
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		activity.pendingTask.run();
	}
}
