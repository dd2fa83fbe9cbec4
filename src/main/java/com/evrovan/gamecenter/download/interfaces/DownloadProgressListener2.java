package com.evrovan.gamecenter.download.interfaces;

/**
 * Install events from LocalAppReceiver: 1 installed, 2 removed, 3 replaced.
 */
public interface DownloadProgressListener2 {
    void onStatusMessage(int status, String packageName);
}
