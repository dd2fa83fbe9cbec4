/*
 * When the float view's open animation ends, switches the hand to its open layout; the start and
 * repeat callbacks do nothing.
 */
package com.evrovan.gamecenter.view;

import android.view.animation.Animation;

class FloatViewOpenAnimationListener implements Animation.AnimationListener {
	final GCFloatView owner;

	FloatViewOpenAnimationListener(GCFloatView gcFloatView) {
		this.owner = gcFloatView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.floatHand.setOpenHandleLayout();
	}
}
