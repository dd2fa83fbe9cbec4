/*
 * Receives a status code plus downloaded and total bytes to display.
 */
package com.evrovan.gamecenter.view.downloadview;

public interface DownloadStatusListener {
    void setStatusUI(int status, long downloaded, long total);
}
