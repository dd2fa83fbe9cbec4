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
		// The old bitmap is recycled only after the view shows the new one, and only if it really
		// changed. A null bitmap keeps the current one.
		if (bitmap != task.activity.bitmap && bitmap != null) {
			task.activity.imageView.setImageBitmapResetBase(bitmap, true);
			task.activity.bitmap.recycle();
			task.activity.bitmap = bitmap;
		}
		if (task.activity.imageView.getScale() == 1F) {
			task.activity.imageView.center(true, true);
		}
		// Counted down on every path, so the waiting thread is always released.
		latch.countDown();
	}
}
