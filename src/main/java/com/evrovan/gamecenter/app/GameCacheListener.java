/*
 * Callback for GameCache state values: IDLE, CONFIG or NETWORK.
 */
package com.evrovan.gamecenter.app;

public interface GameCacheListener {
	public void onStateChanged(int state);
}
