package com.evrovan.gamecenter.download.interfaces;

/**
 * One download task as the download list and the download widgets see it: the row of the download
 * provider merged with the install state. Its key is the package name.
 */
public class DownloadItem extends DownloadInfo {

    private static final long serialVersionUID = 1L;

    /**
     * The provider gives no size in kilobytes, so an unknown total counts as 0.
     */
    @Override
    public long getInfoKsize() {
        return 0;
    }

    @Override
    public String getKey() {
        return getPackage_name();
    }
}
