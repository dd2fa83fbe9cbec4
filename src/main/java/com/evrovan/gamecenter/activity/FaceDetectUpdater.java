/*
 * Runs on the activity's handler after face detection. It adds one crop highlight per face or a
 * default one, focuses the highlight when exactly one exists, and sets waitingToPick and shows a
 * hint when several faces were found.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.ToastUtil;

class FaceDetectUpdater implements Runnable {

	final FaceDetectTask task;

	FaceDetectUpdater(FaceDetectTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.waitingToPick = task.faceCount > 1;
		if(task.faceCount > 0) {
			for(int i = 0; i < task.faceCount; i++)
				task.applyFaceCrop(task.faces[i]);

		} else {
			task.applyDefaultCrop();
		}
		task.activity.cropView.invalidate();
		if(task.activity.cropView.highlights.size() == 1) {
			task.activity.crop = task.activity.cropView.highlights.get(0);
			task.activity.crop.setFocused(true);
		}
		if(task.faceCount > 1) {
			ToastUtil.getInstance().showShort(task.activity, R.string.multiface_crop_help);
		}
	}
}
