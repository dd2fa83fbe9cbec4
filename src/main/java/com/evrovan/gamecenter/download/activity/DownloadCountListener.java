/*
 * Single-method callback for reporting a changed count value.
 */
package com.evrovan.gamecenter.download.activity;

public interface DownloadCountListener {
    void onCountChanged(int count);
}
