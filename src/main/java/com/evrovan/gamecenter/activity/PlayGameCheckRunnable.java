/*
 * Runnable that logs the PlayGameService playing flag at verbose level and then refreshes the
 * activity's game list.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.util.Logger;

class PlayGameCheckRunnable implements Runnable{
	final PlayGameActivity activity;
	
	PlayGameCheckRunnable(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.logVerbose(PlayGameService.TAG, "check hasChanged:" + PlayGameService.isPlayingGame);
		activity.refreshGameList();
	}
}
