/*
 * Names each pool thread "AsyncTask #n", numbered from 1 in creation order, so pool threads can be
 * told apart in traces.
 */
package com.evrovan.gamecenter.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger counter=new AtomicInteger(1);
	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "AsyncTask"+" #"+counter.getAndIncrement());
	}

}
