package com.evrovan.gamecenter.download.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.evrovan.gamecenter.util.AppSettings;

/**
 * Hears that a download ended. A finished APK is opened for install when the setting asks for it
 * (the app's own update always is).
 */
public class DownloadReceiver extends BroadcastReceiver {
    static final String ACTION_DOWNLOAD_COMPLETE = "com.evrovan.gamecenter.download.ACTION_DOWNLOAD_COMPLETE";
    static final String EXTRA_DOWNLOAD_ID = "download_id";
    static final String EXTRA_STATUS = "status";

    private static DownloadReceiver instance;

    /** Registers once; later calls do nothing. */
    public static synchronized void register(Context context) {
        if (instance == null) {
            instance = new DownloadReceiver();
            context.getApplicationContext().registerReceiver(instance,
                    new IntentFilter(ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1);
        if (id < 0 || intent.getIntExtra(EXTRA_STATUS, 0) != 200) {
            return;
        }
        DownloadManager manager = DownloadManager2.getInstance(context).getDownloadManager();
        String packageName = null;
        Cursor cursor = manager.query(new DownloadQuery().setFilterById(id).setIncludeHidden(true));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    packageName = cursor.getString(cursor.getColumnIndexOrThrow("package"));
                }
            } finally {
                cursor.close();
            }
        }
        if (AppSettings.isAutoInstallAfterDownload()
                || context.getPackageName().equals(packageName)) {
            DownloadHelper.openCompletedDownload(manager, id, context);
        }
    }
}
