/*
 * Runnable that runs the scanner's external-storage walk with the given context, so the walk can
 * happen off the calling thread.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;

class ApkScanTask implements Runnable {
    final BindedApkScanner scanner;
    final Context context;

    ApkScanTask(BindedApkScanner scanner, Context context) {
        this.scanner = scanner;
        this.context = context;
    }

    @Override
    public void run() {
        scanner.scanExternalStorage(context);
    }
}
