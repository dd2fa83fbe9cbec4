package com.evrovan.gamecenter.wallpaper.loader;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media scanner about a new file, so that it shows in the gallery. Creating it does the
 * work: the scan runs through MediaScannerConnection's one-shot scanFile.
 */
public class MediaScannerNotifier {

    public MediaScannerNotifier(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }
}
