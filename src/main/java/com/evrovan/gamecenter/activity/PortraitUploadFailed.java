/*
 * Runnable that shows a short toast with the activity's upload-failed string resource, reading the
 * text when it runs.
 */
package com.evrovan.gamecenter.activity;

import android.widget.Toast;

import com.evrovan.gamecenter.R;

class PortraitUploadFailed implements Runnable {
	final UserCenterActivity activity;

	PortraitUploadFailed(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity,
				activity.getString(R.string.upload_potrait_failed),
				Toast.LENGTH_SHORT).show();
	}
}
