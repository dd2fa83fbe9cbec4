package com.evrovan.gamecenter.download.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners, on the main thread, that a package was installed (1), removed (2) or
 * replaced (3).
 */
public class LocalAppReceiver extends BroadcastReceiver {
    private static LocalAppReceiver instance;
    private final List<DownloadProgressListener2> listeners = new ArrayList<DownloadProgressListener2>();
    private boolean registered;

    public static synchronized LocalAppReceiver getInstance() {
        if (instance == null) {
            instance = new LocalAppReceiver();
        }
        return instance;
    }

    public void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    public void addListener(DownloadProgressListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadProgressListener2 listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        int status;
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            status = 3;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            status = 1;
        } else if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // The removal half of an update: the package stays installed.
            return;
        } else {
            status = 2;
        }
        for (DownloadProgressListener2 listener : new ArrayList<DownloadProgressListener2>(listeners)) {
            listener.onStatusMessage(status, packageName);
        }
    }
}
