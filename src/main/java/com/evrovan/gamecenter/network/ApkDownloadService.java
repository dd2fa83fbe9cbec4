/*
 * Service that accepts APK download requests by intent, prepares the download directory, posts a
 * progress notification and starts an ApkDownloadTask per file. Each accepted file name is
 * recorded in downloadTasks with its notification and notification id. ApkDownloadTask reads that
 * entry when the download finishes, so the entry must exist before the task starts.
 */
package com.evrovan.gamecenter.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.RecommendAppActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ApkDownloadService extends Service {
    /**
     * Incremented after each accepted request, so each download gets its own notification id.
     */
    private int notificationId = 0;

    Intent activityIntent = null;

    /**
     * Keyed by file name; each value holds "num" (the notification id) and "notification". A
     * second request with the same name replaces the first entry.
     */
    HashMap<String, HashMap<String, Object>> downloadTasks = new HashMap<String, HashMap<String, Object>>();

    String downloadDir = null;

    private Notification showNotification(String name) {
        Notification notification = new Notification();
        NotificationManager n = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification.icon = R.drawable.game_center_logo;
        activityIntent = new Intent(this, RecommendAppActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, activityIntent, 0);

        notification.tickerText = "正在下载" + name;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(this, name, "正在下载，已完成0%", contentIntent);
        n.notify(notificationId, notification);
        return notification;
    }

    private boolean isInDownloadDir(String fileName) throws IOException {
        if (fileName == null) {
            return true;
        }
        // Canonical paths resolve ".." and links, so "a.apk" stays inside the directory while
        // "../a.apk" resolves to its parent and returns false; downloadDir must already be set or
        // new File throws.
        File dir = new File(downloadDir).getCanonicalFile();
        File target = new File(dir, fileName).getCanonicalFile();
        return target.getPath().startsWith(dir.getPath() + File.separator);
    }

    private void startDownload(String url, String fileName) {
        new ApkDownloadTask(
                this,
                this,
                downloadTasks, url, fileName).execute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                String updateUrl = intent.getStringExtra("updateUrl");
                if (updateUrl == null) {
                    return super.onStartCommand(intent, flags, startId);
                }
                String fileName = intent.getStringExtra("fileName");
                // Must run before the path check, because creating it is what sets downloadDir.
                new ApkDirectoryCleaner(this, fileName, this);
                if (!isInDownloadDir(fileName)) {
                    return super.onStartCommand(intent, flags, startId);
                }
                Notification notification = showNotification(fileName);
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("num", notificationId);
                item.put("notification", notification);
                downloadTasks.put(fileName, item);
                notificationId++;
                startDownload(updateUrl, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
