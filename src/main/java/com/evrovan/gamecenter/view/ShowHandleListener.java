package com.evrovan.gamecenter.view;

import android.view.animation.Animation;

/**
 * Listener of the handle's show animation. The hint layout is made visible before the animation
 * starts, so nothing is left to do at its end (the hide counterpart is GCFloatHandHideListener).
 */
class ShowHandleListener implements Animation.AnimationListener {
	final GCFloatHand owner;

	ShowHandleListener(GCFloatHand gcFloatHand) {
		this.owner = gcFloatHand;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
