package com.evrovan.gamecenter.activity;

import android.graphics.BitmapFactory;

class DecodeTimeoutThread extends Thread {

	final CropImageActivity activity;
	final BitmapFactory.Options options;

	DecodeTimeoutThread(CropImageActivity activity, String threadName, BitmapFactory.Options options) {
		super(threadName);
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void run() {
		// Cancel the decode if it is still running after six seconds
		try {
			// If the thread is interrupted before six seconds pass, the decode is never cancelled.
			Thread.sleep(6000L);
			options.requestCancelDecode();
		} catch(InterruptedException e) {
		}
	}
}
