/*
 * Slides the floating hand horizontally from startX to endX by rewriting its window x. At the end
 * it calls the left or right edge slide once, depending on which side of screenMidX it landed.
 */
package com.evrovan.gamecenter.view;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

class HandMoveAnimation extends Animation {
	final GCFloatHand owner;

	private boolean applied;

	private int startX;

	private int endX;

	public HandMoveAnimation(GCFloatHand gcFloatHand, int startX, int endX) {
		this.owner = gcFloatHand;

		this.startX = startX;
		this.endX = endX;
		setDuration(owner.getResources().getInteger(
				android.R.integer.config_shortAnimTime));
		setInterpolator(new DecelerateInterpolator());
		setFillAfter(true);
		applied = false;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		int x;
		if (interpolatedTime < 1) {
			// Example: start 100, end 500 and time 0.5 give x = 300.
			x = (int) ((endX - startX) * interpolatedTime) + startX;
		} else {
			// With fillAfter the final frame can be applied more than once; the flag keeps the
			// edge slide to a single call.
			if (applied)
				return;
			x = endX;
			if (endX > owner.screenMidX) {
				owner.slideToRightEdge();
			} else {
				owner.slideToLeftEdge();
			}
			applied = true;
		}
		WindowManager.LayoutParams param = (WindowManager.LayoutParams) owner
				.getLayoutParams();
		param.x = x;
		if (owner.getApplicationWindowToken() != null) {
			owner.windowManager.updateViewLayout(owner, param);
		}
	}
}
