package com.evrovan.gamecenter.activity;

/**
 * Destroys the web view of a closed web page, on the main thread.
 */
class TimerUiTask implements Runnable {
	final BaseWebTimerTask task;

	TimerUiTask(BaseWebTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.webView.destroy();
	}
}
