/*
 * Same end action as the close icon listener: when the animation ends, the hand gets its closed
 * handle drawable back; the other callbacks are empty.
 */
package com.evrovan.gamecenter.view;

import android.view.animation.Animation;

class GCFloatHandResetListener implements Animation.AnimationListener {
	final GCFloatHand owner;

	GCFloatHandResetListener(GCFloatHand gcFloatHand) {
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
