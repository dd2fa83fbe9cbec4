/*
 * When the hand's animation ends, restores the closed handle drawable through
 * setCloseHandleDrawable; the start and repeat callbacks are empty.
 */
package com.evrovan.gamecenter.view;

import android.view.animation.Animation;

class GCFloatHandCloseIconListener implements Animation.AnimationListener {
	final GCFloatHand owner;

	GCFloatHandCloseIconListener(GCFloatHand gcFloatHand) {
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
		owner.setCloseHandleDrawable();
	}
}
