/*
 * Runs on the Timer thread and posts the work to the float view's handler, skipping the tick when
 * no handler is set.
 */
package com.evrovan.gamecenter.view;

import java.util.TimerTask;

class FloatViewTimerTask extends TimerTask {
	final GCFloatView owner;

	FloatViewTimerTask(GCFloatView gcFloatView) {
		this.owner = gcFloatView;
	}

	@Override
	public void run() {
		if (owner.handler != null) {
			owner.handler.post(new FloatViewTimerRunnable(this));
		}
	}

}
