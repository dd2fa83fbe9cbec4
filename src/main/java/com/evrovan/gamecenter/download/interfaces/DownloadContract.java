/*
 * Holds the content Uris of the downloads provider and two range checks on status codes: one for
 * the 400 to 599 error range and one for final codes.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadContract implements BaseColumns {

    public static final Uri myDownloadsUri = Uri.parse("content://com.evrovan.gamecenter.downloads/my_downloads");

    public static final Uri allDownloadsUri = Uri.parse("content://com.evrovan.gamecenter.downloads/all_downloads");

    /**
     * Returns whether the status is an error.
     */
    public static boolean isStatusError(int status) {
        return (status >= 400 && status < 600);
    }

    /**
     * Codes from 200 to 299 also count as final, while 1xx and 3xx do not: 200 and 404 are final,
     * 302 is not.
     */
    public static boolean isFinalStatusCode(int statusCode) {
        return (statusCode >= 200 && statusCode < 300) || (statusCode >= 400 && statusCode < 600);
    }
}
