/*
 * Lists the platform services a download engine calls: clock, notifications keyed by download id,
 * broadcasts, thread start, package uid checks, network and roaming state, and byte size limits.
 * AndroidDownloadSystem implements it.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

interface DownloadSystem {

  long currentTimeMillis();

  void cancelNotification(long id);

  void postNotification(long id, Notification notification);

  void sendBroadcast(Intent intent);

  void startThread(Thread myDownloadThread);

  boolean checkPackageUid(int myUid, String packageName) throws PackageManager.NameNotFoundException;

  NetworkInfo getActiveNetworkInfo();

  boolean isNetworkRoaming();

  Long getMaxFileSize();

  Long getMinFreeSpace();

}
