package com.evrovan.gamecenter.download.interfaces;

import com.evrovan.gamecenter.download.activity.DownloadCountListener;

/**
 * Told the number of running and queued downloads, through DownloadCountCenter.
 */
public interface DownloadProgressListener extends DownloadCountListener {
}
