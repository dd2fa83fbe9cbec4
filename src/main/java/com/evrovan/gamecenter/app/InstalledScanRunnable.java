/*
 * Runs on the main looper after GameCache.start(). It collects every installed package name and
 * caches each lowercase name, then either syncs from the local list or asks the server to check
 * those packages.
 */
package com.evrovan.gamecenter.app;

import android.content.pm.PackageInfo;

import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.network.NetworkUtil;
import com.evrovan.gamecenter.request.CheckGameConnector;

import java.util.HashSet;
import java.util.List;

class InstalledScanRunnable implements Runnable{
	final GameCache cache;
	InstalledScanRunnable(GameCache cache){
		this.cache = cache;
	}
	@Override
	public void run() {
		List<PackageInfo> packInfos = GameCache.context.getPackageManager()
			.getInstalledPackages(0);
		for (PackageInfo pInfo : packInfos) {
			String pkg = pInfo.packageName;
			// Created lazily inside the loop, so the set stays null if no packages are returned.
			if (cache.installedPackages == null) {
				cache.installedPackages = new HashSet<String>();
			}
			GameDatabaseManager.getInstance(GameCache.context).cacheLowerCaseName(pkg);
			cache.installedPackages.add(pkg);
		}
		int networkType = NetworkUtil.getNetworkType(GameCache.context);
		// network type 0 falls back to the local game list
		if(networkType == 0){
			cache.notifyState(GameCache.DATA_STATE_NETWORK);
			cache.startSync();
		}else{
			CheckGameConnector connetor = new CheckGameConnector(GameCache.context, cache.installedPackages);
			// The callback keeps this runnable to reach the cache.
			connetor.setCallback(new ScanResultCallback(this));
			connetor.sendRequest(5000, 0);
		}
	}
}
