/*
 * Posted to the main looper by CacheSyncThread to hand the cache's state to its listeners.
 */
package com.evrovan.gamecenter.app;

class CacheSyncDoneRunnable implements Runnable{
	final CacheSyncThread thread;
	CacheSyncDoneRunnable(CacheSyncThread thread){
		this.thread = thread;
	}
	@Override
	public void run() {
		thread.cache.notifyState(thread.cache.state);
	}
}
