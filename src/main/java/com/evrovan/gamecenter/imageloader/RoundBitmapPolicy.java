/*
 * Bitmap policy that hands each bitmap to BitmapUtils2.roundBitmap.
 */
package com.evrovan.gamecenter.imageloader;

import android.graphics.Bitmap;

import com.android.volley.toolbox.BitmapPolicy;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.Logger;

public class RoundBitmapPolicy implements BitmapPolicy {

	private int radius = -1;

	@Override
	public Bitmap getBitmap(Bitmap from) {
		Logger.logDebug("RoundBitmapPolicy", "getBitmap");
		// The radius is taken from the first bitmap's half width and then kept for every later
		// bitmap this instance handles.
		if (radius <= 0)
			radius = from.getWidth() / 2;
		return BitmapUtils2.roundBitmap(from, radius, radius);
	}

}
