/*
 * Reacts to package broadcasts and a custom playgame action. On an added package it refreshes the
 * label and icon of entries found in GameUtils.pkgGameMap or GameUtils.gameInfoCache, stores them
 * through GameDatabaseManager and starts PlayGameService. It may then delete the downloaded APK
 * and restarts GameCache. On a removed package it deletes the stored game. Every broadcast is then
 * passed to the static listeners as package and action.
 */
package com.evrovan.gamecenter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;

import java.util.ArrayList;

public class ApplicationChangedReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared by every instance of the receiver for the life of the process.
	 */
	private static ArrayList<StringPairCallback> listeners = new ArrayList<StringPairCallback>();
	/**
	 * The two lookups are independent: a package present in both maps is refreshed and inserted
	 * twice, and only the pkgGameMap path sets a coin value and records the install.
	 */
	private void handleAppInstalled(Context context, String pkg){
		Logger.logVerbose("pushgame", "pkg add " + pkg);
		PackageManager pm = context.getPackageManager();
		if (GameUtils.pkgGameMap.containsKey(pkg)) {
			Logger.logVerbose("pushgame", "installPkgs contains " + pkg);
			MyGameInfo gameInfo = GameUtils.pkgGameMap.get(pkg);
			if (gameInfo != null) {
				try {
					// If the package cannot be found, appName and iconDrawable keep their earlier
					// values, yet hasDetail is still set and the entry is still stored.
					ApplicationInfo appInfo = pm.getApplicationInfo(
							gameInfo.pkgName, 0);
					gameInfo.appName = appInfo.loadLabel(pm).toString();
					gameInfo.iconDrawable = appInfo.loadIcon(pm);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				gameInfo.hasDetail = true;
				Logger.logDebug("pushgame", "user install app");
				// The record is checked before addInstall below; reversing the order would make
				// every install look like a repeat. A repeat install gets an empty coin; a first
				// one gets "O" plus addGold from pkgVersionMap, or else "A".
				if (GameDatabaseManager.getInstance(context)
						.hasInstallRecord(pkg)) {
					Logger.logVerbose("pushgame",
							"user have installed app before");
					gameInfo.coin = "";
				} else {
					Logger.logVerbose("pushgame",
							"user have not installed app before");
					if (GameUtils.pkgVersionMap.containsKey(pkg)) {
						gameInfo.coin = "O";
						gameInfo.addGold = GameUtils.pkgVersionMap.get(pkg);
						Logger.logVerbose("pushgame",
								"install from pushDownloadPkgs" +" pkgname:" + pkg+" addGold:"+gameInfo.addGold);
					} else {
						gameInfo.coin = "A";
						Logger.logVerbose("pushgame",
								"install from other" + ", pkgname:" + pkg);
					}
				}
				GameDatabaseManager.getInstance(context).addInstall(
						pkg);
				gameInfo.isNew = true;
				GameDatabaseManager.getInstance(context).insertGame(
						gameInfo);
			}
		}
		
		// gameInfoCache stays null until CacheSyncThread has published the local list, hence the
		// null check.
		if (GameUtils.gameInfoCache != null
				&& GameUtils.gameInfoCache.containsKey(pkg)) {
			MyGameInfo gameInfo = GameUtils.gameInfoCache.get(pkg);
			if (gameInfo != null) {
				try {
					ApplicationInfo appInfo = pm.getApplicationInfo(
							gameInfo.pkgName, 0);
					gameInfo.appName = appInfo.loadLabel(pm).toString();
					gameInfo.iconDrawable = appInfo.loadIcon(pm);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				gameInfo.hasDetail = true;
				gameInfo.isNew = true;
				GameDatabaseManager.getInstance(context).insertGame(
						gameInfo);
			}
		}
		// Started for every added package, game or not, with the type extra 1245.
		Intent startIntent = new Intent(context,
				PlayGameService.class);
		startIntent.putExtra("type",
				1245);
		context.startService(startIntent);
	}
	
	/**
	 * The list accepts duplicates, so a listener added twice is called twice; adding or removing
	 * during a callback would change the list while onReceive iterates it.
	 */
	public static void addListener(StringPairCallback listener){
		listeners.add(listener);
	}
	public static void removeListener(StringPairCallback listener){
		listeners.remove(listener);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logVerbose("ApplicationChangedReceiver", "receive broadcast:"+intent.getAction());
		// Stays empty for every action except PACKAGE_ADDED and PACKAGE_REMOVED, so listeners
		// receive "" as the package in the other cases.
		String pkg = "";
		if("com.evrovan.broadcast.playgame".equals(intent.getAction())){
			Logger.logVerbose(PlayGameService.TAG, "application changed receiver:com.evrovan.broadcast.playgame");
		}else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
			Logger.logDebug(ApplicationChangedReceiver.class.getName(), "onReceive");
			boolean shouldDeleteApk = AppSettings.isDeleteApkAfterInstall();
			// The data string has the form scheme:package, e.g. "package:com.example.game" splits
			// into "package" and "com.example.game", and index 1 is the package name.
			pkg = intent.getDataString().split(":")[1];
			handleAppInstalled(context, pkg);
			if (shouldDeleteApk) {
				DownloadManager2.getInstance(context).deleteApk(pkg);
			}
			GameCache.getInstance(context).start();
		}else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
			pkg = intent.getDataString().split(":")[1];
			GameDatabaseManager.getInstance(context).deleteGame(pkg);
		}
		if(listeners.size() > 0){
			for(StringPairCallback listener:listeners){
				listener.onResult(pkg, intent.getAction());
			}
		}
	}

}
