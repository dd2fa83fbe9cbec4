/*
 * Implements the download engine's platform hooks on Android, using the Context given to the
 * constructor. Notifications go through a NotificationManager fetched once at construction.
 * Network state, roaming and package lookups are fetched fresh on each call. The size limits are
 * fixed byte counts. Threads and broadcasts are passed straight to Thread.start and
 * Context.sendBroadcast.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.Logger;

class AndroidDownloadSystem implements DownloadSystem {

    private Context context;
    private NotificationManager notificationManager;

    public AndroidDownloadSystem(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void cancelNotification(long downloadId) {
        Logger.logInfo(AndroidDownloadSystem.class.getName(),
                "cancelNotification " + String.valueOf(downloadId));
        // The long id is narrowed to int, so only its low 32 bits key the notification;
        // postNotification narrows the same way, so a cancel hits the notification posted for that
        // id.
        notificationManager.cancel((int) downloadId);
    }

    @Override
    public void postNotification(long downloadId, Notification noti) {
        Logger.logInfo(AndroidDownloadSystem.class.getName(),
                "postNotification " + String.valueOf(downloadId));
        notificationManager.notify((int) downloadId, noti);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }

    @Override
    public boolean checkPackageUid(int uid, String packageName)
            throws PackageManager.NameNotFoundException {

        // getApplicationInfo throws NameNotFoundException for an unknown package, and that
        // exception reaches the caller instead of returning false.
        return context.getPackageManager().getApplicationInfo(packageName, 0).uid == uid;
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both yield null, so callers must treat
        // null as having no connection.
        if (manager == null) {
            Logger.logWarn("SoGou_GameCenter_DownloadManager", "couldn't get connectivity manager");
            return null;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info == null) {
            if (AppConfig.verboseLog) {
                Logger.logVerbose("SoGou_GameCenter_DownloadManager",
                        "network is not available");
            }
            return null;
        }

        return info;
    }

    @Override
    public boolean isNetworkRoaming() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isRoaming = false;
        if (manager == null) {
            Logger.logWarn("SoGou_GameCenter_DownloadManager", "couldn't get connectivity manager");
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Roaming is only asked of the TelephonyManager when the active network is mobile;
            // Wi-Fi, other types, no network or no ConnectivityManager all return false.
            if (info != null && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
                isRoaming = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .isNetworkRoaming();
                if (AppConfig.verboseLog && isRoaming) {
                    Logger.logVerbose("SoGou_GameCenter_DownloadManager", "network is roaming");
                }
            }
        }
        return isRoaming;
    }

    @Override
    public Long getMaxFileSize() {
        // The l suffix makes the last multiply long: 1048576 * 1024 = 1073741824 bytes, doubled
        // below to 2147483648.
        Long giga = 1024 * 1024 * 1024l;
        Long maxFileSize = giga * 2;
        return maxFileSize; // 2 gig limit
    }

    @Override
    public Long getMinFreeSpace() {
        // One gibibyte, 1073741824 bytes, returned boxed as a Long.
        Long giga = 1024 * 1024 * 1024l;
        return giga; // 1 gig limit
    }

}
