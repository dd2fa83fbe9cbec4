/*
 * Lowers the dialog's coin offer by one per run and redraws it, rescheduling every 300 ms while
 * the offer is above 5 and no download has started.
 */
package com.evrovan.gamecenter.view;

class CoinCountdownRunnable implements Runnable {
	final PushGameDetailDialog dialog;

	CoinCountdownRunnable(PushGameDetailDialog pushGameDetailDialog) {
		dialog = pushGameDetailDialog;
	}

	@Override
	public void run() {
		dialog.goldCount--;
		dialog.goldCountView.setText(dialog.createColoredText("安装后您能分到",
				String.valueOf(dialog.goldCount), "个金币呦！"));
		// The check comes after the decrement, so a countdown starting at 40 ends showing 5.
		if(dialog.goldCount > 5 && !dialog.downloadStarted)
			dialog.goldCountView.postDelayed(this, 300);
	}
}
