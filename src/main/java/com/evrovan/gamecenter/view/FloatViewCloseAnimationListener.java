package com.evrovan.gamecenter.view;

import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;

class FloatViewCloseAnimationListener implements Animation.AnimationListener {
	final GCFloatView owner;

	FloatViewCloseAnimationListener(GCFloatView gcFloatView) {
		this.owner = gcFloatView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * After the close animation it removes the view, sets the hand to its closed layout, and
	 * clears isShown before calling onViewClosed.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		WindowManager windowManager = (WindowManager) owner.context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(owner);
		owner.floatHand.setClosehandleLayout();
		owner.isShown = false;
		owner.onViewClosed();
	}
}
