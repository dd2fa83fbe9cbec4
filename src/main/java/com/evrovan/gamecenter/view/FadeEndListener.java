/*
 * Hides the fading text view with GONE once its fade animation ends; start and repeat events are
 * ignored.
 */
package com.evrovan.gamecenter.view;

import android.view.View;
import android.view.animation.Animation;

class FadeEndListener implements Animation.AnimationListener{

	final FadeOutTextRunnable fadeTask;
	FadeEndListener(FadeOutTextRunnable fadeRun){
		fadeTask = fadeRun;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fadeTask.textView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
