/*
 * Receives the exit mode once, when GameUtils.exitApp has finished the tracked activities.
 */
package com.evrovan.gamecenter.util;

public interface ExitListener {
	public void onExit(int exitMode);
}
