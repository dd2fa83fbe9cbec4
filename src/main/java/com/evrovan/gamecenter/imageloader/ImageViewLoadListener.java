/*
 * Image listener that writes a loaded bitmap, or a fallback drawable resource, into one ImageView,
 * either as its image or as its background as chosen by asBackground. onResponse applies the
 * bitmap only while the view's R.id.id_icon_url tag is unset or matches imageUrl ignoring case. A
 * null bitmap falls back to defaultResId and an error to errorResId, with 0 meaning no fallback.
 */
package com.evrovan.gamecenter.imageloader;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.GameCenterInitializer;

public class ImageViewLoadListener implements ImageLoader.ImageListener {

	private boolean asBackground;

	private String imageUrl;

	private ImageView imageView;

	private int defaultResId;

	private int errorResId;

	public ImageViewLoadListener(String imageUrl, ImageView imageView, int defaultResId, int errorResId) {
		this(imageUrl, imageView, defaultResId, errorResId, false);
	}

	public ImageViewLoadListener(String imageUrl, ImageView imageView, int defaultResId, int errorResId, boolean asBackground) {
		this.imageUrl = imageUrl;
		this.imageView = imageView;
		this.defaultResId = defaultResId;
		this.errorResId = errorResId;
		this.asBackground = asBackground;
	}

	private void applyResource(int res, final boolean asBackground, ImageView imageView) {
		if (imageView != null) {
			// R.drawable.default_icon is replaced by the shared GameCenterInitializer.defaultIcon
			// drawable instead of being set as a resource; any other id is set by resource.
			if (res == R.drawable.default_icon) {
				if (asBackground)
					imageView.setBackgroundDrawable(GameCenterInitializer.defaultIcon);
				else
					imageView.setImageDrawable(GameCenterInitializer.defaultIcon);
			} else {
				if (asBackground)
					imageView.setBackgroundResource(res);
				else
					imageView.setImageResource(res);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (errorResId != 0) {
			applyResource(errorResId, asBackground, imageView);
		}
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (imageView == null)
			return;
		// A null bitmap with defaultResId 0 also leaves the view as it is.
		if (response.getBitmap() != null) {
			// skip the result if the view has been recycled for another url
			if (imageView.getTag(R.id.id_icon_url) == null || imageView.getTag(R.id.id_icon_url).toString().equalsIgnoreCase(imageUrl)) {
				if (asBackground)
					imageView.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
				else
					imageView.setImageBitmap(response.getBitmap());
			}
		} else if (defaultResId != 0) {
			applyResource(defaultResId, asBackground, imageView);
		}
	}
}
