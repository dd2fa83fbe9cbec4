/*
 * Content observer for the settings screen's download cursor: on any change it requeries
 * downloadCursor where the change is delivered, then posts SettingsRefreshRunnable to the UI
 * thread to update the download status.
 */
package com.evrovan.gamecenter.activity;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final SettingAcitivity activity;

    public SettingsObserver(SettingAcitivity settingAcitivity, Handler handler) {
        super(handler);
        this.activity = settingAcitivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.activity.downloadCursor.requery();
        this.activity.runOnUiThread(new SettingsRefreshRunnable(this));
    }
}
