/*
 * Keeps the group's operateView visible through an appear animation and records progress in its
 * tag: false when it starts, true once it ends.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;
import android.view.animation.Animation;

import com.evrovan.gamecenter.util.Logger;

class AppearAnimationListener implements Animation.AnimationListener {

	final ImageViewGroup	group;

	AppearAnimationListener(ImageViewGroup group) {
		super();
		this.group = group;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.logInfo(ImageViewGroup.logTag, "appearAnimation onAnimationEnd");
		group.operateView.setVisibility(View.VISIBLE);
		// True tells AppearCheckRunnable that the end callback fired, so it leaves the view alone.
		group.operateView.setTag(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Logger.logInfo(ImageViewGroup.logTag, "appearAnimation onAnimationStart");
		group.operateView.setVisibility(View.VISIBLE);
		group.operateView.setTag(false);
	}

}
