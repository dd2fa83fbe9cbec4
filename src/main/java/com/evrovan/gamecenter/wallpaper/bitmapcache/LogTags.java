package com.evrovan.gamecenter.wallpaper.bitmapcache;

/**
 * Log tag of the bitmap cache.
 */
final class LogTags {
    static final String TAG = "BitmapCache";

    private LogTags() {
    }
}
