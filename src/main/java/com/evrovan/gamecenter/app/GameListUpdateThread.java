/*
 * Reconciles the game database against the server's game list on a worker thread. New packages are
 * inserted, stored ones updated, stored ones missing from the list deleted, and gift state is
 * flagged. It then sets state CONFIG, posts GameListUpdateDoneRunnable, shows the update
 * notification and stores isnew as true.
 */
package com.evrovan.gamecenter.app;

import android.text.TextUtils;

import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.util.Prefs;

import java.util.ArrayList;
import java.util.HashSet;

class GameListUpdateThread extends Thread {
	final GameCache cache;
	private ArrayList<MyGameInfo> games;

	public GameListUpdateThread(GameCache cache, ArrayList games) {
		super();
		this.cache = cache;
		this.games = games;
	}

	@Override
	public void run() {
		super.run();
		cache.dbPackages = GameDatabaseManager.getInstance(GameCache.context)
				.getInstalledGamePackages();
		// A null or empty list leaves the database untouched, yet state, notification and isnew
		// still change.
		if (games != null && games.size() != 0) {
			HashSet<MyGameInfo> newGames = new HashSet<MyGameInfo>();
			ArrayList<MyGameInfo> updateGameRecord = new ArrayList<MyGameInfo>();
			for (MyGameInfo gi : games) {
				if (gi.pkgName != null && !cache.dbPackages.contains(gi.pkgName)) {
					newGames.add(gi);
				}
				//判断之前礼包是否点过领取按钮
				if (gi.hasGift && !TextUtils.isEmpty(gi.giftDuihuanma)){
					MyGameInfo gameInfo = GameDatabaseManager.getInstance(GameCache.context).getGame(gi.pkgName);
					if (gameInfo != null){
						boolean giftOpened = !TextUtils.isEmpty(gameInfo.giftDuihuanma) ? true : false;
						if (!giftOpened){
							gi.isGiftOpened = false;
							gi.stateChanged = true;
						}
					}
				}
				// remove returns true only for stored packages. Example: stored {a, b} and server
				// list [a, c]: c is inserted, a updated, and b is left over and deleted.
				if(cache.dbPackages.remove(gi.pkgName)){
					updateGameRecord.add(gi);
				}
			}
			cache.updateGameInfos(newGames);
			cache.removeGames(cache.dbPackages);
			cache.saveGameInfos(updateGameRecord);
		}
		cache.state = GameCache.DATA_STATE_CONFIG;
		cache.handler.post(new GameListUpdateDoneRunnable(this));
		NotificationHelper.showGameUpdateNotification();
		/**
		 * 拉取完数据置isnew为true
		 */
		Prefs.putBoolean("isnew", true);
	}
}
