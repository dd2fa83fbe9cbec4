/*
 * Sets the hand's hint layout to GONE once the animation ends, so it takes up no space and no
 * longer receives touches.
 */
package com.evrovan.gamecenter.view;

import android.view.View;
import android.view.animation.Animation;

class GCFloatHandHideListener implements Animation.AnimationListener {
	final GCFloatHand owner;

	GCFloatHandHideListener(GCFloatHand gcFloatHand) {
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
		owner.hintLayout.setVisibility(View.GONE);
	}
}
