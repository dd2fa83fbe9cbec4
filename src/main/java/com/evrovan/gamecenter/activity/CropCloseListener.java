/*
 * Finishes a CropImageActivity with RESULT_CANCELED and no result intent, so the caller gets no
 * from-type extra.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.view.View;

class CropCloseListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropCloseListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
