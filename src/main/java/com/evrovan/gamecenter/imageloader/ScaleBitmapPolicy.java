/*
 * Bitmap policy that passes each bitmap with its stored width and height, 8 and 8 by default, to
 * BitmapUtils2.roundBitmap.
 */
package com.evrovan.gamecenter.imageloader;

import android.graphics.Bitmap;

import com.android.volley.toolbox.BitmapPolicy;
import com.evrovan.gamecenter.util.BitmapUtils2;

public class ScaleBitmapPolicy implements BitmapPolicy {

	private int width;

	private int height;

	public ScaleBitmapPolicy() {
		this(8, 8);
	}

	public ScaleBitmapPolicy(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Bitmap getBitmap(Bitmap from) {
		return BitmapUtils2.roundBitmap(from, width, height);
	}

}
