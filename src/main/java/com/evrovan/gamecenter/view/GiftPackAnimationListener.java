/*
 * Removes the gift pack drawer view from the window manager once its animation ends, so the view
 * stays on screen while animating and goes away only afterwards. The view must still be attached
 * at that moment, since removeView throws for a view it does not hold.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * 礼包动画监听器.
 */
class GiftPackAnimationListener implements Animation.AnimationListener {
	final DrawerGiftPackView owner;

	GiftPackAnimationListener(DrawerGiftPackView drawerGiftPackView) {
		this.owner = drawerGiftPackView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		WindowManager windowManager = (WindowManager)owner.getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(owner);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
