/*
 * When the raiders drawer's animation ends, reloads its web view and then removes the drawer from
 * the window manager; the reload runs first, while the view is still attached.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;

class RaidersAnimationListener implements Animation.AnimationListener {
	final DrawerRaidersView owner;

	RaidersAnimationListener(DrawerRaidersView drawerRaidersView) {
		this.owner = drawerRaidersView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.reloadWebView();
		WindowManager windowManager = (WindowManager) owner.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(owner);
	}
}
