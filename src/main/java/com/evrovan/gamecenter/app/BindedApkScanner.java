/*
 * Process-wide singleton that finds bound game-center APK files on external storage and turns each
 * one into a store download. startScanThread runs the walk on a new thread, and only on the app's
 * first open. FolderScanner passes each file to ApkFileVisitor; a match goes to bindApk, which
 * takes the bind id from the file name and starts a BindedApkDownloader. Separately, startScan
 * launches at most one ConfigLoader until resetScanning clears the flag.
 */
package com.evrovan.gamecenter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.FolderScanner;
import com.evrovan.gamecenter.util.Logger;

import java.io.File;

public class BindedApkScanner {

    static final String TAG = BindedApkScanner.class.getSimpleName();
    private static Context appContext;
    private static BindedApkScanner instance = new BindedApkScanner();
    private boolean scanning = false;

    private BindedApkScanner() {
    }

    public static BindedApkScanner getInstance(Context context) {
        if (appContext == null)
            appContext = context.getApplicationContext();
        return instance;
    }

    /**
     * Returns the text between the first and last underscore; for example "GameCenter_123_.apk"
     * gives "123". With fewer than two underscores it returns null.
     */
    private String extractBindId(File file) {
        String bindId = null;
        String tmp = file.getName();
        int start = tmp.indexOf('_');
        int end = tmp.lastIndexOf('_');
        if (start != -1 && start != end) {
            bindId = tmp.substring(start + 1, end);
        }
        return bindId;
    }

    void deleteFile(File toDelete) {
        boolean flag = toDelete.delete();
        if (!flag)
            Logger.logDebug(TAG, "delete binded apk " + toDelete.getPath() + " failed!!!!!!!!");
    }

    public void resetScanning() {
        scanning = false;
    }

    /**
     * The flag stops repeated calls from launching further ConfigLoaders; resetScanning must be
     * called before another one can start.
     */
    public void startScan(Activity activity) {
        if (!scanning) {
            new ConfigLoader(activity).execute();
            scanning = true;
        }
    }

    public void bindApk(File file, Context context) {
        if (file != null) {
            String bindId = extractBindId(file);
            // The key is passed as an empty string, and the same context serves as both request
            // and download context; a null bind id is passed on unchanged.
            new BindedApkDownloader(this, context, bindId, "", file, context).execute();
        }
    }

    public void startScanThread(Context context) {
        boolean firstOpen = AppSettings.isFirstOpenApp();

        if (firstOpen) {
            new Thread(new ApkScanTask(this, context)).start();
        }
    }

    public void scanExternalStorage(Context context) {
        FolderScanner folderScanner = new FolderScanner(new ApkFileVisitor(this, context));
        long start = System.currentTimeMillis();
        // The elapsed milliseconds cover the whole walk, including the calls that start each
        // download request, because matches are handled during the scan.
        folderScanner.scanFolders(Environment.getExternalStorageDirectory());

        Logger.logError("filescanner", "un recursion cost:" + (System.currentTimeMillis() - start));
    }
}
