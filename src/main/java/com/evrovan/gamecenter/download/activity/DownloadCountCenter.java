/*
 * Singleton broadcast receiver that turns download-count broadcasts into CountCallback calls.
 * onReceive accepts only its own action and reads download_count. It ignores a missing extra (read
 * as -1) or a negative value, and notifies listeners only when the count differs from the one
 * stored last.
 */
package com.evrovan.gamecenter.download.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class DownloadCountCenter extends BroadcastReceiver {
    public static final String TAG = DownloadCountCenter.class.getName();
    private static DownloadCountCenter sInstance = null;

    /**
     * Because this starts at 0, a first broadcast of 0 notifies nobody; a later 3 notifies each
     * listener once, and a repeated 3 notifies none.
     */
    private int downloadCount = 0;
    private List<CountCallback> listeners = new ArrayList<CountCallback>();

    private DownloadCountCenter() {
    };

    public static DownloadCountCenter getInstance() {
        if (sInstance == null)
            sInstance = new DownloadCountCenter();
        return sInstance;
    }

    public final void addListener(CountCallback callback) {
        // This class has no way to remove a listener, and the same callback added twice is called
        // twice.
        listeners.add(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.evrovan.gamecenter.download.DownloadCountCenter.action_download_count")) {
            int count = intent.getIntExtra("download_count", -1);
            if (count != -1 && count >= 0 && downloadCount != count) {
                downloadCount = count;
                for (CountCallback callback : listeners) {
                    callback.onCount(downloadCount);
                }
            }
        }
    }
}
