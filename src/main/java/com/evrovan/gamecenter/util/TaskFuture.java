package com.evrovan.gamecenter.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Wraps a task's worker. When the work ends it hands the result (what 1) or the cancel (what 3)
 * to the main-thread handler of BackgroundTask.
 */
class TaskFuture<Result> extends FutureTask<Result> {

	final BackgroundTask task;

	TaskFuture(BackgroundTask task, Callable<Result> worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected void done() {
		Result result = null;
		try {
			result = get();
		} catch (InterruptedException e) {
			Logger.logWarnException("BackgroundTask", e);
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			BackgroundTask.handler.obtainMessage(3, new TaskMessage<Object>(task)).sendToTarget();
			return;
		}
		BackgroundTask.handler.obtainMessage(1, new TaskMessage<Object>(task, result)).sendToTarget();
	}
}
