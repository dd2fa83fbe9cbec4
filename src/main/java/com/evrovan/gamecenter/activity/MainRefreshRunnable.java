/*
 * Runnable that, when run, asks the main activity to save its status bar height.
 */
package com.evrovan.gamecenter.activity;

class MainRefreshRunnable implements Runnable {
	final MainActivity activity;

	MainRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveStatusBarHeight();
	}
}
