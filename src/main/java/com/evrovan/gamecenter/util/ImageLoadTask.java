/*
 * AsyncTask that takes a Bitmap, passes it through BitmapUtils2.roundBitmap in the background, and
 * sets the result on its ImageView only if that view still shows an AsyncDrawable pointing at this
 * task. needsLoad lets callers skip a URL already loading and cancels a task for another URL.
 */
package com.evrovan.gamecenter.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageLoadTask extends AsyncTask {
	public Bitmap bitmap = null;
	public String url = null;
	private final WeakReference<ImageView> viewRef;

	public ImageLoadTask(ImageView imgView, String url) {
		viewRef = new WeakReference<ImageView>(imgView);
		this.url = url;
	}

	private static ImageLoadTask taskOf(ImageView imgView) {
		if (imgView != null) {
			Drawable drawable = imgView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
				return downloadedDrawable.getTask();
			}
		}
		return null;
	}

	public static boolean needsLoad(String url, ImageView imgView) {
		ImageLoadTask imgLoadTask = taskOf(imgView);
		if (null != imgLoadTask) {
			// A different URL means the view was reused: the old task is cancelled so its result
			// is dropped, and a new load is needed.
			if (!TextUtils.equals(imgLoadTask.url, url)) {
				imgLoadTask.cancel(true);
				return true;
			} else {
				return false;
			}
		} else
			return true;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return processBitmap((Bitmap) params[0]);
	}

	protected Bitmap processBitmap(Bitmap ... bitmaps){
		bitmap = bitmaps[0];
		return BitmapUtils2.roundBitmap(bitmap);
	}

	protected void showBitmap(Bitmap bitmap) {
		if (isCancelled()) {
			url = null;
			bitmap = null;
		}

		if (null != viewRef && null != bitmap) {
			ImageView view = viewRef.get();
			ImageLoadTask imgLoadTask = taskOf(view);
			// The view may now belong to a newer task; comparing with this task keeps a late
			// result from overwriting it.
			if (this == imgLoadTask && null != view) {
				view.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected void onPostExecute(Object bitmap) {
		showBitmap((Bitmap) bitmap);
	}
}
