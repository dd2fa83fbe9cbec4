package com.evrovan.gamecenter.download.interfaces;

/**
 * Per-package download events, delivered on the main thread by DownloadManager2.
 */
public interface DownloadTaskListener {
    void onDownloadProgress(String packageName, long currentBytes, long startBytes, long totalBytes,
            long startTime, long updateTime);

    void onDownloadStarted(String packageName);

    void onDownloadPaused(String packageName);

    void onDownloadPending(String packageName);

    void onDownloadCompleted(String packageName);

    /** The download failed (status 16). */
    void onDownloadFailed(String packageName);

    /** The task was removed; its status has to be read again. */
    void onDownloadReset(String packageName);
}
