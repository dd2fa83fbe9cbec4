/*
 * When the hand's dismiss animation ends, takes the hand and its hint layout out of the window
 * manager, hides the float view if it is showing, cancels notification 1001 and turns dragging
 * off.
 */
package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.view.animation.Animation;

class GCFloatHandDismissListener implements Animation.AnimationListener {
	final GCFloatHand owner;

	GCFloatHandDismissListener(GCFloatHand gcFloatHand) {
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
		// removeViewImmediate removes the views before this callback returns rather than later.
		owner.windowManager.removeViewImmediate(owner);
		owner.windowManager.removeViewImmediate(owner.hintLayout);
		if (owner.floatView.isShowing()) {
			owner.floatView.hideFloatView();
		}
		NotificationManager nm = (NotificationManager) owner.getContext()
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		nm.cancel(1001);

		owner.dragEnabled = false;
	}
}
