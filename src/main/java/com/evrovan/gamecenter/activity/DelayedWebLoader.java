/*
 * Runnable that sets the BaseWebActivity progress bar's width percent to zero when it runs.
 */
package com.evrovan.gamecenter.activity;

class DelayedWebLoader implements Runnable {
	final BaseWebActivity activity;

	DelayedWebLoader(BaseWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.setWidthPercent(activity.progressBar, 0);
	}
}
