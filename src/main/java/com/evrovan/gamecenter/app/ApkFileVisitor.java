/*
 * Filters files met during a storage walk so that only bound game-center APKs pass, and hands each
 * accepted file to the shared scanner, which starts its download.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;

import com.evrovan.gamecenter.util.FileMatchListener;
import com.evrovan.gamecenter.util.Logger;

import java.io.File;

class ApkFileVisitor implements FileMatchListener {
    final BindedApkScanner scanner;
    final Context context;

    ApkFileVisitor(BindedApkScanner scanner, Context context) {
        this.scanner = scanner;
        this.context = context;
    }

    @Override
    public boolean accept(Object file) {
        // Checking for "_." first keeps lastIndexOf from returning -1. The test then means the
        // name ends in "_.apk" in any letter case and contains "GameCenter"; for example
        // "GameCenter_123_.apk" passes and "GameCenter_123.apk" fails.
        if (((File) file).getName().contains("_.")) {
            int start = ((File) file).getName().lastIndexOf("_.");
            if (((File) file).getName().substring(start, ((File) file).getName().length())
                    .equalsIgnoreCase("_.apk") && ((File) file).getName().contains("GameCenter")) {

                return true;
            }
        }
        return false;
    }

    @Override
    public void handleMatch(Object file) {
        scanner.bindApk(((File) file), context);

        Logger.logError("filescanner",
                "un recursion find apk:" + ((File) file).getAbsolutePath());
    }
}
