/*
 * Receives a loaded avatar bitmap and sets it as the background of the activity's icon view. When
 * the load yields null, it falls back to the default portrait drawable.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.AvatarCallback;

class PlayGameBitmapCallback implements AvatarCallback {
	final PlayGameActivity activity;
	
	PlayGameBitmapCallback(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			activity.iconView.setBackgroundResource(R.drawable.default_potrait);
		} else {
			activity.iconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}
}
