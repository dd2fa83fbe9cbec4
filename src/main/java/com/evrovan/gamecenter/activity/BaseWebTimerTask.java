/*
 * Timer task that, on each tick, posts a TimerUiTask to the activity's UI thread, but only while
 * the activity's web view is non-null.
 */
package com.evrovan.gamecenter.activity;

import java.util.TimerTask;

class BaseWebTimerTask extends TimerTask {
	final BaseWebActivity activity;
	
	BaseWebTimerTask(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.webView != null) {
			activity.runOnUiThread(new TimerUiTask(this));
		}
	}
}
