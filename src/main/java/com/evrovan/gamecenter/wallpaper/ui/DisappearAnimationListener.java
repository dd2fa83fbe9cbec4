/*
 * Mirror of the appear listener for a hide animation: the view stays visible while it plays and is
 * set GONE at the end. The tag goes false at start and true at end, so DisappearCheckRunnable can
 * tell whether the end fired.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;
import android.view.animation.Animation;

import com.evrovan.gamecenter.util.Logger;

class DisappearAnimationListener implements Animation.AnimationListener {

	final ImageViewGroup	group;

	DisappearAnimationListener(ImageViewGroup group) {
		super();
		this.group = group;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.logInfo(ImageViewGroup.logTag, "disappearAnimation onAnimationEnd");
		group.operateView.setVisibility(View.GONE);
		group.operateView.setTag(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Logger.logInfo(ImageViewGroup.logTag, "disappearAnimation onAnimationStart");
		group.operateView.setVisibility(View.VISIBLE);
		group.operateView.setTag(false);
	}

}
