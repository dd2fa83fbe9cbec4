/*
 * Plays the coin sound when its animation starts. When the animation ends, it makes the target
 * invisible, keeping its space, and clears its background.
 */
package com.evrovan.gamecenter.view;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements Animation.AnimationListener{
	
	final GCFloatView view;
	final View target;
	
	ViewHideAnimationListener(GCFloatView parent, View target){
		view = parent;
		this.target = target;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		target.setVisibility(View.INVISIBLE);
		target.setBackgroundResource(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.playCoinSound();
	}
}
