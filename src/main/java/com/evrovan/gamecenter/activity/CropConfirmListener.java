/*
 * Confirm button handler that starts saving the crop through the activity's saveCroppedImage.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class CropConfirmListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropConfirmListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveCroppedImage();
	}
}
