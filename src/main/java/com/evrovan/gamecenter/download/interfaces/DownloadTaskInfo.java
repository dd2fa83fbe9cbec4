/*
 * Holds the fields of one app to download and exposes them through DownloadInfo's getters and
 * setters. The package name also serves as the key, so setPackage_name changes what getKey
 * returns. All values are kept as strings, including the size, which is parsed only when read.
 */
package com.evrovan.gamecenter.download.interfaces;

public class DownloadTaskInfo extends DownloadInfo {
    private String versioncode;
    private String docid;
    private String name;
    private String iconUrl;
    private String packageName;
    private String downloadUrl;
    private String infoKsize;

    private static final long serialVersionUID = 1L;

    public DownloadTaskInfo(String pkgName, String appName, String appDownloadUrl, String appIconUrl, String docid,
                            String appInfoKSize, String appVersionCode) {
        this.infoKsize = appInfoKSize;
        this.versioncode = appVersionCode;
        this.docid = docid;
        this.packageName = pkgName;
        this.name = appName;
        this.downloadUrl = appDownloadUrl;
        this.iconUrl = appIconUrl;
    }

    @Override
    public String getDocid() {
        return docid;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public long getInfoKsize() {
        // Parses on each call. A null or non-numeric infoKsize throws NumberFormatException here,
        // not in the constructor.
        return Long.parseLong(infoKsize);
    }

    @Override
    public String getKey() {
        // Delegates to getPackage_name, so key and package name cannot differ.
        return getPackage_name();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPackage_name() {
        return packageName;
    }

    @Override
    public String getVersioncode() {
        return versioncode;
    }

    @Override
    public void setDocid(String docid) {
        this.docid = docid;
    }

    @Override
    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    @Override
    public void setIconUrl(String url) {
        iconUrl = url;
    }

    @Override
    public void setName(String appName) {
        this.name = appName;
    }

    @Override
    public void setPackage_name(String pkgName) {
        this.packageName = pkgName;
    }

    @Override
    public void setVersioncode(String appVersionCode) {
        this.versioncode = appVersionCode;
    }

}
