package com.evrovan.gamecenter.view;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * Starts a fade animation on a text view when run. FadeEndListener hides the view when the fade
 * ends.
 */
class FadeOutTextRunnable implements Runnable{
	
	final GCFloatView view;
	
	final TextView textView;
	final AlphaAnimation animation;
	FadeOutTextRunnable(GCFloatView view, TextView tv, AlphaAnimation anim){
		this.view = view;
		textView = tv;
		animation = anim;
	}

	@Override
	public void run() {
		textView.startAnimation(animation);
		animation.setAnimationListener(new FadeEndListener(this));
	}
}
