package com.evrovan.gamecenter.download.interfaces;

/**
 * Told when a package's download task was added or replaced, so its per-package listener is
 * registered again or the list is reloaded.
 */
public interface DownloadListener {
    void onItemDetached(String packageName);
}
