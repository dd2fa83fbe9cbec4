/*
 * Cancel handler for CropImageActivity that returns RESULT_CANCELED with the activity's fromType
 * under the "from-type" extra, then finishes it.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CropCancelWithTypeListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropCancelWithTypeListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("from-type", activity.fromType);
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
