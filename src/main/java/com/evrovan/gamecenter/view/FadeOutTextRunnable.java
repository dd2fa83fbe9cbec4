package com.evrovan.gamecenter.view;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * Attaches a fade animation to a text view when run. FadeEndListener hides the view when the fade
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
		textView.setAnimation(animation);
		animation.setAnimationListener(new FadeEndListener(this));
	}
}
