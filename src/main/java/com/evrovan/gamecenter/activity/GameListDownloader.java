package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.bean.MyGameInfo;

import java.util.ArrayList;

/**
 * Writes the games the server returned after login to the database, then reloads the list on the
 * activity's handler.
 */
class GameListDownloader extends Thread {
	final PlayGameActivity activity;
	private final ArrayList<MyGameInfo> games;

	GameListDownloader(PlayGameActivity activity, ArrayList<MyGameInfo> games) {
		this.activity = activity;
		this.games = games;
	}

	@Override
	public void run() {
		activity.saveGameInfos(games);
		activity.handler.post(new PlayGameCheckRunnable(activity));
	}
}
