/*
 * Runs a subclass's doInBackground on a shared thread pool, with lifecycle callbacks around it.
 * execute moves the task from PENDING to RUNNING, calls onPreExecute on the caller's thread, hands
 * the params to a WorkerTask and submits the wrapping future. TaskMessageHandler later delivers
 * finish, progress and cancel messages. finish passes the result, or null once cancelled, to
 * onPostExecute and then marks the task FINISHED.
 */
package com.evrovan.gamecenter.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask<Param, Progress, Result> {
	
	private static final BlockingQueue<Runnable> workQueue=new LinkedBlockingQueue<Runnable>(10);
	private static final ThreadFactory threadFactory=new TaskThreadFactory();
	/**
	 * Five core threads serve work until ten tasks are queued. Only then are extra threads
	 * started, up to 128. When all threads are busy and the queue is full, the oldest queued task
	 * is dropped.
	 */
	private static final ThreadPoolExecutor executor=new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory,new ThreadPoolExecutor.DiscardOldestPolicy());
	final static TaskMessageHandler handler = new TaskMessageHandler();

	private volatile Status status=Status.PENDING;

	private final WorkerCallable<Param, Result> worker;

	private final FutureTask<Result> future;

	public BackgroundTask(){


		worker = new WorkerTask<Param, Result>(this);

		 future = new TaskFuture(this,worker);
	}

	void finish(Result result) {
		Result results = isCancelled() ? null : result;
		onPostExecute(results);
		status = Status.FINISHED;
	}
	protected abstract Result doInBackground(Param... params);

	protected void onPreExecute(){}

	protected void onPostExecute(Result result){}

	protected void onCancelled(){}

	protected void onProgressUpdate(Progress... values){}
	public final BackgroundTask<Param, Progress,Result> execute(Param...params){
		if(status != Status.PENDING){
			switch(status){
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			default:
				break;
			}
		}
		status=Status.RUNNING;

		onPreExecute();	
		worker.params=params;

		executor.execute(future);

		return this;
	}
	public final boolean isCancelled(){
		return future.isCancelled();
	}

}
