/*
 * Posted to the main looper by GameListUpdateThread to hand the cache's state to its listeners.
 */
package com.evrovan.gamecenter.app;

class GameListUpdateDoneRunnable implements Runnable{
	final GameListUpdateThread updateThread;
	GameListUpdateDoneRunnable(GameListUpdateThread updateThread){
		this.updateThread = updateThread;
	}
	@Override
	public void run() {
		updateThread.cache.notifyState(updateThread.cache.state);
	}
}
