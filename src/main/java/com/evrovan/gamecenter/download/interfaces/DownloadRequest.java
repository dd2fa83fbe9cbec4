package com.evrovan.gamecenter.download.interfaces;

import android.content.ContentValues;
import android.net.Uri;

/**
 * One download to insert into the download provider. lookupKey (the package) and lookupDetail
 * (the version) find an earlier row of the same download; without a version none matches.
 */
public class DownloadRequest {
    static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private Uri uri;
    private CharSequence title;
    private CharSequence docid;
    private CharSequence iconUrl;
    private String packageName;
    private String versionCode;
    private String mimeType;
    CharSequence lookupKey = "";
    CharSequence lookupDetail = "";

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setDocid(CharSequence docid) {
        this.docid = docid;
        return this;
    }

    public DownloadRequest setIconUrl(CharSequence iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DownloadRequest setPackageName(String packageName) {
        this.packageName = packageName;
        lookupKey = packageName == null ? "" : packageName;
        return this;
    }

    public DownloadRequest setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        lookupDetail = versionCode == null ? "" : versionCode;
        return this;
    }

    public DownloadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /**
     * The row to insert: status 190 (pending). Rows of the owner's own package (its self-update)
     * are hidden from the download lists.
     */
    ContentValues toContentValues(String ownerPackage) {
        ContentValues values = new ContentValues();
        values.put("uri", uri.toString());
        values.put("title", title == null ? null : title.toString());
        values.put("docid", docid == null ? null : docid.toString());
        values.put("thumbnail", iconUrl == null ? null : iconUrl.toString());
        values.put("package", packageName);
        values.put("version", versionCode);
        values.put("mimetype", mimeType == null ? APK_MIME_TYPE : mimeType);
        values.put("owner", ownerPackage);
        values.put("visibility", packageName != null && packageName.equals(ownerPackage) ? 0 : 1);
        values.put("status", 190);
        return values;
    }
}
