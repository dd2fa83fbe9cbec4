/*
 * Fallback for the appear animation: if the tag is still false, meaning the end callback has not
 * run, it clears the animation and forces the view visible. The tag is then reset to false in
 * every case.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;

import com.evrovan.gamecenter.util.Logger;

class AppearCheckRunnable implements Runnable {

	final ImageViewGroup	group;

	AppearCheckRunnable(ImageViewGroup group) {
		super();
		this.group = group;
	}

	@Override
	public void run() {
		Logger.logInfo(ImageViewGroup.logTag, "appearAnimation postDelayed");
		try {
			// The cast unboxes the tag, so a null tag throws NullPointerException; that is caught
			// and the finally still resets the tag.
			boolean flag = (boolean) group.operateView.getTag();
			Logger.logInfo(ImageViewGroup.logTag, String.valueOf(flag));
			if (!flag) {
				group.operateView.clearAnimation();
				group.operateView.setVisibility(View.VISIBLE);
				group.operateView.invalidate();
			}
		} catch (NullPointerException e) {
		} finally {
			group.operateView.setTag(false);
		}
	}
}
