/*
 * Pre-draw listener that always returns true, so every pending draw proceeds unchanged.
 */
package com.evrovan.gamecenter.activity;

import android.view.ViewTreeObserver;

class PlayGamePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final PlayGameActivity activity;
	
	PlayGamePreDrawListener(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		return true;
	}
}
