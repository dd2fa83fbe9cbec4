/*
 * UI-thread task posted by SettingsObserver that passes the activity's requeried download cursor
 * to updateDownloadStatus.
 */
package com.evrovan.gamecenter.activity;

class SettingsRefreshRunnable implements Runnable {
    final SettingsObserver observer;

    SettingsRefreshRunnable(SettingsObserver settingsObserver) {
        this.observer = settingsObserver;
    }

    @Override
    public void run() {
        this.observer.activity.updateDownloadStatus(this.observer.activity.downloadCursor);
    }
}
