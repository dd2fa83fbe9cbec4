/*
 * Starts the held frame animation and then switches it to repeat instead of stopping after one
 * pass.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter2 implements Runnable {

	final ImageViewGroup	group;
	final AnimationDrawable	drawable;

	AnimationStarter2(ImageViewGroup group, AnimationDrawable drawable) {
		super();
		this.group = group;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		drawable.start();
		drawable.setOneShot(false);
	}
}
