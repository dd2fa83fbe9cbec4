/*
 * Runs the owning task's doInBackground with the stored params. It first lowers the pool thread to
 * background priority so the thread yields to the UI thread.
 */
package com.evrovan.gamecenter.util;

import android.os.Process;

class WorkerTask<Params,Result> extends WorkerCallable<Params, Result>{
	final BackgroundTask task;
	
	WorkerTask(BackgroundTask task){
		this.task=task;
	}
	
	@Override
	public Result call() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return (Result) task.doInBackground(params);
	}
}
