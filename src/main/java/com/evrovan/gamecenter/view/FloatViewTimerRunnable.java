package com.evrovan.gamecenter.view;

/**
 * The auto-hide timer's work on the UI thread: hides the float view.
 */
class FloatViewTimerRunnable implements Runnable {
	final FloatViewTimerTask owner;

	FloatViewTimerRunnable(FloatViewTimerTask task) {
		this.owner = task;
	}

	@Override
	public void run() {
		owner.owner.hideFloatView();
	}
}
