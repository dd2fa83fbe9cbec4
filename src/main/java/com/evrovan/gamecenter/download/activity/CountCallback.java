/*
 * Receives the new download count each time DownloadCountCenter records a change.
 */
package com.evrovan.gamecenter.download.activity;

public interface CountCallback {
    void onCount(int count);
}
