package com.evrovan.gamecenter.download.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

final class ErrorToastThread extends Thread {

	final Context context;

	final int code;

	ErrorToastThread(Context context, int code) {
		super();
		this.context = context;
		this.code = code;
	}

	@Override
	public void run() {
		// A Toast needs a prepared Looper on this thread. loop() keeps the thread alive until the
		// looper quits, once the toast has had its time on screen.
		Looper.prepare();
		Toast.makeText(context,	DownloadHelper.errorMessages.get(code), 300).show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		}, 3500);
		Looper.loop();

	}
}
