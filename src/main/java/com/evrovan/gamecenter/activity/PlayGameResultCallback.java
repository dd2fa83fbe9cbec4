/*
 * On a successful game list reply whose total is 1 and whose games list is non-null, starts a
 * GameListDownloader on those games. Failures are ignored.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.entity.GameListResult;
import com.evrovan.gamecenter.network.ApiCallback;

class PlayGameResultCallback implements ApiCallback {
	final PlayGameActivity activity;

	PlayGameResultCallback(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int errorCode, String message) {
	}

	@Override
	public void onSuccess(Object data) {
		GameListResult result = (GameListResult) data;
		if (result.total == 1) {
			if (result.games != null) {
				GameListDownloader adder = new GameListDownloader(activity, result.games);
				adder.start();
			}
		}
	}
}
