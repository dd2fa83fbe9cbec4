/*
 * Bitmap policy that shrinks large bitmaps before use. getBitmap goes through compress to
 * scaleToLimit, which JPEG-encodes the bitmap at quality 100 only to measure it. If the size in KB
 * exceeds 100, both sides are divided by the square root of size/100, so the pixel count drops by
 * that factor. The source bitmap is returned unchanged when it is small enough or when scaling
 * fails.
 */
package com.evrovan.gamecenter.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.android.volley.toolbox.BitmapPolicy;

import java.io.ByteArrayOutputStream;

public class CompressBitmapPolicy implements BitmapPolicy {

	private Bitmap compress(Bitmap src) {

		return scaleToLimit(src);
	}
	
	/**
	 * origin is recycled once the scaled copy is created; if createBitmap runs out of memory, null is returned and origin is left intact.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, double newWidth,
			double newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBM = null;
		try {
			newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError e) {
			newBM = null;
		}
		if (newBM != null) {
			origin.recycle();
		}
		return newBM;
	}

	// scales the bitmap down when its JPEG encoding exceeds 100 KB
	private Bitmap scaleToLimit(Bitmap src) {
		Bitmap result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		final int SIZE_TOO_BIG = 100;
		byte[] bitmapData = null;
		int length = -1;
		bitmapData = baos.toByteArray();
		length = bitmapData.length;
		double ratio = length / 1024;
		if (ratio > SIZE_TOO_BIG) {
			ratio = ratio / SIZE_TOO_BIG;
			// Example: a 400 KB encoding gives ratio 4 and a square root of 2, so a 1000x800
			// bitmap is scaled to 500x400.
			double scaleBitmapWidth = (double) src.getWidth() / (Math.sqrt(ratio));
			double scaleBitmapHeight = (double) src.getHeight() / (Math.sqrt(ratio));
			result = scaleBitmap(src, scaleBitmapWidth, scaleBitmapHeight);
		}
		return result != null ? result : src;

	}

	@Override
	public Bitmap getBitmap(Bitmap from) {

		return compress(from);
	}

}
