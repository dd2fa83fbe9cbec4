package com.evrovan.gamecenter.download.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Starts an installed app by its package name.
 */
public class AppLauncher {
    private static AppLauncher instance;
    private Context context;

    public static synchronized AppLauncher getInstance() {
        if (instance == null) {
            instance = new AppLauncher();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Throws NameNotFoundException when the package has no launcher activity (or is not installed).
     */
    public void launch(String packageName) throws PackageManager.NameNotFoundException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
