/*
 * Placeholder bitmap drawable that remembers, through a weak reference, the ImageLoadTask filling
 * its view, so ImageLoadTask can tell which task an ImageView currently belongs to.
 */
package com.evrovan.gamecenter.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<ImageLoadTask> taskRef;

	public AsyncDrawable(Resources res, Bitmap bitmap, ImageLoadTask task) {
		super(res, bitmap);
		taskRef = new WeakReference<ImageLoadTask>(task);
	}

	public ImageLoadTask getTask() {
		return taskRef.get();
	}
}
