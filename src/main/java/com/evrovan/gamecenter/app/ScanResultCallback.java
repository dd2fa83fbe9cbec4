/*
 * Chooses the data source after the server check: a failure or a total of -1 falls back to
 * CacheSyncThread, with a NETWORK notification only on failure; otherwise GameListUpdateThread
 * processes the returned games.
 */
package com.evrovan.gamecenter.app;

import com.evrovan.gamecenter.entity.GameListResult;
import com.evrovan.gamecenter.network.ApiCallback;

class ScanResultCallback implements ApiCallback {
	final InstalledScanRunnable scanTask;

	ScanResultCallback(InstalledScanRunnable scanTask) {
		this.scanTask = scanTask;
	}

	@Override
	public void onFailure(int errorCode, String message) {
		scanTask.cache.startSync();
		scanTask.cache
				.notifyState(GameCache.DATA_STATE_NETWORK);
	}

	@Override
	public void onSuccess(Object data) {
		GameListResult glr = (GameListResult) data;
		if (glr.total == -1) {
			scanTask.cache.startSync();
		} else {
			new GameListUpdateThread(scanTask.cache,
					glr.games).start();
		}
	}
}
