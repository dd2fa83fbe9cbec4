/*
 * Posted to the UI handler after a successful portrait upload: saves the bitmap as the avatar,
 * notifies user listeners with code 5 and current user info, then toasts.
 */
package com.evrovan.gamecenter.activity;

import android.widget.Toast;

import com.evrovan.gamecenter.R;

class PortraitUploadSuccess implements Runnable {
	final PortraitUploadTask task;

	PortraitUploadSuccess(PortraitUploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.userManager.saveAvatar(task.bitmap);
		task.activity.userManager.notifyListeners(5, task.activity.userManager.getUserInfo(),
				-1, "");
		Toast.makeText(task.activity,
				task.activity.getString(R.string.upload_potrait_success),
				Toast.LENGTH_SHORT).show();
	}
}
