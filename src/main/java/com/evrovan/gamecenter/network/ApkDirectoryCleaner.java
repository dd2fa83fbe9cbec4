/*
 * Chooses the APK download directory for the service, stores it in service.downloadDir and removes
 * any earlier copy of the named APK from it.
 */
package com.evrovan.gamecenter.network;

import android.content.Context;
import android.os.Environment;

import java.io.File;

class ApkDirectoryCleaner {
    final ApkDownloadService service;

    /**
     * All work happens in the constructor, so creating an instance is what sets downloadDir; both
     * chosen paths end with a slash so later code can append a file name directly.
     */
    public ApkDirectoryCleaner(ApkDownloadService service, String apkname, Context ctx) {
        this.service = service;
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
            service.downloadDir = Environment.getExternalStorageDirectory().getAbsoluteFile()
                    + "/sogou/gamecenter/download/Apk/";

            deleteOldApk(service.downloadDir, apkname);

            File path = new File(service.downloadDir);
            if (!path.exists()) {
                path.mkdirs();
            }

        } else {
            service.downloadDir = service.getFilesDir().getAbsolutePath() + "/";
            deleteOldApk(service.getFilesDir().getAbsolutePath() + "/", apkname);
        }
    }

    public void deleteOldApk(String filePath, String apkname) {
        File path = new File(filePath);
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // Case-insensitive match on the name plus ".apk"; a null apkname matches
                    // "null.apk".
                    if (file.getName().equalsIgnoreCase(apkname + ".apk")) {
                        file.delete();
                    }
                }
            }
        }
    }
}
