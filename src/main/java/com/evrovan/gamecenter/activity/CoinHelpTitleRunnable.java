/*
 * Runnable that sets a CoinWebActivity's title to a fixed help string when it runs.
 */
package com.evrovan.gamecenter.activity;

class CoinHelpTitleRunnable implements Runnable {
	final CoinWebActivity activity;

	CoinHelpTitleRunnable(CoinWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setTitle("帮助");
	}
}
