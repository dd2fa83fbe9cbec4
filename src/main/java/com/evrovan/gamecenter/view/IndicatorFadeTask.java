/*
 * Waits on a background thread until a tick counter reaches the indicator's fadeOutTime, then
 * fades the indicator out on the UI thread; calling reset restarts the wait.
 */
package com.evrovan.gamecenter.view;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * A task used for fading out a {@link CircleFlowIndicator}.
 */
class IndicatorFadeTask extends AsyncTask<Void, Void, Void> {
	
	final CircleFlowIndicator indicator;
	/**
	 * Counts ticks since the task started or since the last reset; each tick sleeps at least 1 ms.
	 */
	private int elapsed = 0;
	boolean running = true;

	IndicatorFadeTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		while (running) {
			try {
				Thread.sleep(1);
				synchronized (this) {
					elapsed ++;
					// The loop ends only when the count equals fadeOutTime exactly, or when
					// another caller clears running.
					if (elapsed == indicator.fadeOutTime) {
						running = false;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Uses the same lock as the tick update, so a reset cannot fall between the increment and the
	 * check; with fadeOutTime 500, a reset at tick 300 means 500 more ticks.
	 */
	public synchronized void reset() {
		elapsed = 0;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		indicator.fadeAnimation=(AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out));
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}

}
