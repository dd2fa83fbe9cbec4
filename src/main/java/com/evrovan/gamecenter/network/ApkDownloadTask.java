/*
 * Handles the end of an APK download started by ApkDownloadService, running its own work after the
 * parent task's onPostExecute. It reads the single status-to-name entry of the result, finds the
 * service's downloadTasks entry for that name and updates the same notification id with the
 * outcome. Every handled outcome then broadcasts FINISH_DOWNLOAD with the apk name and stops the
 * service.
 */
package com.evrovan.gamecenter.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evrovan.gamecenter.activity.RecommendAppActivity;
import com.evrovan.gamecenter.util.GameUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

class ApkDownloadTask extends ApkDownloadTask2 {
    /**
     * The same object as the service passed to the parent, kept typed as ApkDownloadService to
     * reach downloadTasks, downloadDir and activityIntent.
     */
    final ApkDownloadService service2;

    ApkDownloadTask(ApkDownloadService service2,
            Service service,
            HashMap tasks,
            String url, String fileName) {
        super(service,tasks,url, fileName);
        this.service2 = service2;
    }

    @Override
    protected void onPostExecute(HashMap<Integer, String> result) {
        super.onPostExecute(result);
        // A null result, or a map with other than exactly one entry, is ignored and leaves the
        // notification as it was.
        if (result == null) {
            return;
        }

        Set<Integer> statusSet = result.keySet();
        if (statusSet.size() != 1) {
            return;
        }

        String apkname = "";
        int curStatus = -1;
        for (int i : statusSet) {
            curStatus = i;
            apkname = result.get(i);
        }
        // This fresh Notification is replaced by the stored one below, so updates reuse the
        // original object and id.
        Notification notification = new Notification();
        NotificationManager n = (NotificationManager) service2.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent("FINISH_DOWNLOAD");
        // Throws NullPointerException if the name was never registered by the service, because get
        // returns null.
        HashMap<String, Object> downLoadTask = service2.downloadTasks.get(apkname);
        notification = (Notification) downLoadTask.get("notification");
        int notificationNum = (Integer) (downLoadTask.get("num"));

        // Status codes outside the five cases below fall out of the switch without notifying,
        // broadcasting or stopping.
        switch (curStatus) {
        case FILE_DOWN_READY:

            notification.tickerText = "下载失败";
            notification.setLatestEventInfo(service2, apkname, "下载失败",
                    GameUtils.createPendingIntent(notification, RecommendAppActivity.class, notificationNum));

            n.notify(notificationNum, notification);

            i.putExtra("apkname", apkname);
            service2.sendBroadcast(i);

            // stopSelf with no start id stops the whole service, not only this download's request.
            service2.stopSelf();

            String appPackageName = apkname.replace(".apk", "");
            break;

        case FILE_DOWN_COMPLETE:
            // Relies on downloadDir ending with a slash, so "dir/" plus "game.apk" gives
            // "dir/game.apk".
            String path = service2.downloadDir + apkname;
            File file = new File(path);

            Uri uri = Uri.fromFile(file);
            Intent inten = new Intent(Intent.ACTION_VIEW);
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The APK MIME type makes tapping the notification open the system package installer
            // for the file.
            inten.setDataAndType(uri, "application/vnd.android.package-archive");

            PendingIntent contentIntent2 = PendingIntent.getActivity(service2, 0, inten, 0);

            // Auto-cancel removes the notification once it is tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            notification.setLatestEventInfo(service2, apkname, "下载完成，点击安装", contentIntent2);
            notification.tickerText = "下载完成";
            n.notify(notificationNum, notification);

            i.putExtra("apkname", apkname);
            service2.sendBroadcast(i);

            service2.stopSelf();

            try {
                String packageName = apkname.replace(".apk", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        // The branch for status 5 shows an SD card unavailable toast and notification; the branch
        // for 4 below does the same for full storage.
        case 5:
            Toast.makeText(service2.getApplicationContext(), "无法加载SD卡，检查一下吧", Toast.LENGTH_LONG).show();
            service2.activityIntent = new Intent(service2, RecommendAppActivity.class);

            PendingIntent contentIntent3 = PendingIntent.getActivity(service2, 0, service2.activityIntent, 0);

            notification.tickerText = "SD卡不可用";
            notification.setLatestEventInfo(service2, apkname, "SD卡不可用",
                    GameUtils.createPendingIntent(notification, RecommendAppActivity.class, notificationNum));

            n.notify(notificationNum, notification);

            i.putExtra("apkname", apkname);
            service2.sendBroadcast(i);

            service2.stopSelf();

            try {
                String packageName = apkname.replace(".apk", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        case FILE_DOWN_ERROR:

            Toast.makeText(service2.getApplicationContext(), "网络中断了，检查一下吧", Toast.LENGTH_LONG).show();
            // Only this branch wraps the notification and stop steps in a catch that prints the
            // exception.
            try {
                service2.activityIntent = new Intent(service2, RecommendAppActivity.class);

                PendingIntent contentIntent = PendingIntent.getActivity(service2, 0, service2.activityIntent, 0);

                notification.tickerText = "下载失败";
                notification.setLatestEventInfo(service2, apkname, "下载失败",
                        GameUtils.createPendingIntent(notification, RecommendAppActivity.class, notificationNum));

                n.notify(notificationNum, notification);

                i.putExtra("apkname", apkname);
                service2.sendBroadcast(i);

                service2.stopSelf();

                String packageName = apkname.replace(".apk", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        case 4:

            service2.activityIntent = new Intent(service2, RecommendAppActivity.class);

            Toast.makeText(service2.getApplicationContext(), "手机内存满了，清理一下再试吧", Toast.LENGTH_LONG).show();

            PendingIntent contentIntent4 = PendingIntent.getActivity(service2, 0, service2.activityIntent, 0);

            notification.tickerText = "空间不足";
            notification.setLatestEventInfo(service2, apkname, "空间不足",
                    GameUtils.createPendingIntent(notification, RecommendAppActivity.class, notificationNum));

            n.notify(notificationNum, notification);

            i.putExtra("apkname", apkname);
            service2.sendBroadcast(i);

            service2.stopSelf();

            try {
                String packageName = apkname.replace(".apk", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        }
    }
}
