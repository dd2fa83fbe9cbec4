/*
 * Cleans memory through AppHelper.cleanMemory on whichever thread runs it. It posts a start
 * callback to the main thread before cleaning and, afterwards, one carrying the freed size. With a
 * null callback only the cleaning happens.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.os.Handler;

public class CallbackRunner implements Runnable{
	private Handler handler;
	private Context context;
	Callback callback;
	
	public CallbackRunner(Context context, Callback callback){
		this.context=context;
		this.callback=callback;
		handler=new Handler(this.context.getMainLooper());
	}
	@Override
	public void run(){
		if (callback!=null) {
			handler.post(new CallbackRunnable(this));
		}
		long freeSize=AppHelper.cleanMemory(context);
		if (callback!=null) {
			handler.post(new LongCallbackRunnable(this, freeSize));
		}
	}
}
