/*
 * Adds a random 0 to 99 to the dialog's user count and redraws the count sentence, once a second.
 */
package com.evrovan.gamecenter.view;

import java.util.Random;

class UserCountRunnable implements Runnable {
	final PushGameDetailDialog dialog;

	UserCountRunnable(PushGameDetailDialog pushGameDetailDialog) {
		dialog = pushGameDetailDialog;
	}

	@Override
	public void run() {
		Random rand = new Random();
		dialog.userCount += rand.nextInt(100);
		dialog.userCountView.setText(dialog.createColoredText("", String.valueOf(dialog.userCount), "个用户正在下载"));
		// Always posts itself again, so the count keeps rising for as long as the view's message
		// queue keeps running it.
		dialog.userCountView.postDelayed(this, 1000);
	}
}
