/*
 * Fallback for the hide animation: if the tag is still false, meaning the end callback has not
 * run, it clears the animation and sets the view INVISIBLE. The tag is reset to false afterwards
 * in every case.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;

import com.evrovan.gamecenter.util.Logger;

class DisappearCheckRunnable implements Runnable {

	final ImageViewGroup	group;

	DisappearCheckRunnable(ImageViewGroup group) {
		super();
		this.group = group;
	}

	@Override
	public void run() {
		Logger.logInfo(ImageViewGroup.logTag, "disappearAnimation postDelayed");
		try {
			boolean flag = (boolean) group.operateView.getTag();
			Logger.logInfo(ImageViewGroup.logTag, String.valueOf(flag));
			if (!flag) {
				group.operateView.clearAnimation();
				// INVISIBLE keeps the view's layout space, unlike the GONE that the listener sets
				// on a normal end.
				group.operateView.setVisibility(View.INVISIBLE);
				group.operateView.invalidate();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			group.operateView.setTag(false);
		}
	}
}
