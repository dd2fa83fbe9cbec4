package com.evrovan.gamecenter.app;

/**
 * Posted by GameCache.start() to tell listeners, on the main looper, that the cache is idle.
 */
class GameCacheInitRunnable implements Runnable{
	final GameCache cache;
	GameCacheInitRunnable(GameCache cache){
		this.cache = cache;
	}
	@Override
	public void run() {
		cache.notifyState(GameCache.DATA_STATE_IDLE);
	}
}
