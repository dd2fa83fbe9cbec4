/*
 * Reconciles stored games with installed packages on a worker thread, using the bundled games.txt
 * list. It publishes the loaded map to GameUtils.gameInfoCache, inserts installed games missing
 * from the database and deletes rows for games no longer installed. It then sets state CONFIG,
 * posts CacheSyncDoneRunnable and shows the update notification.
 */
package com.evrovan.gamecenter.app;

import android.content.pm.PackageManager;

import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Prefs;

import java.util.HashSet;

class CacheSyncThread extends Thread{
	final GameCache cache;
	CacheSyncThread(GameCache cache){
		super();
		this.cache = cache;
	}
	@Override
	public void run() {
		super.run();
		// Each installed package found here is removed in the loop, so what remains is deleted by
		// removeGames. Example: stored {a, b} and installed {a, c}, with c in games.txt: c is
		// inserted and b deleted.
		cache.dbPackages = GameDatabaseManager.getInstance(GameCache.context).getInstalledGamePackages();
		cache.cachedGames = cache.loadGames(Prefs.getBooleanOrFalse("is_copy"));
		GameUtils.gameInfoCache = cache.cachedGames;
		HashSet<MyGameInfo> newGames = new HashSet<MyGameInfo>();
		if (cache.installedPackages != null) {
			for (String pkg : cache.installedPackages) {
				if (cache.dbPackages.contains(pkg)) {
					cache.dbPackages.remove(pkg);
				} else {
					if (cache.cachedGames.containsKey(pkg)) {
						MyGameInfo gi = cache.cachedGames.get(pkg);
						try {
							gi.appName = GameCache.packageManager
									.getApplicationInfo(pkg, 0).loadLabel(
											GameCache.packageManager).toString();
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						newGames.add(gi);
					}
				}

			}
		}
		cache.updateGameInfos(newGames);
		cache.removeGames(cache.dbPackages);
		cache.state = GameCache.DATA_STATE_CONFIG;
		cache.handler.post(new CacheSyncDoneRunnable(this));
		NotificationHelper.showGameUpdateNotification();
	}
}
