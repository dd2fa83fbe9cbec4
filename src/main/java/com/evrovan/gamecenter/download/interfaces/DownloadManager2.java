package com.evrovan.gamecenter.download.interfaces;

import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.DownloadCountCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's download facade, keyed by package name. It starts, pauses and removes downloads through
 * DownloadManager, merges a package's latest row with its install state into the statuses the
 * views use (1 queued, 2 running, 4 paused, 16 failed, 32 downloaded, 64 update, 128 installed,
 * 512 not downloaded), and turns the provider's changes into listener calls on the main thread and
 * into the running-download count.
 */
public class DownloadManager2 {
    private static final String ACTION_DOWNLOAD_COUNT =
            "com.evrovan.gamecenter.download.DownloadCountCenter.action_download_count";
    private static DownloadManager2 instance;

    private final Context context;
    private final DownloadManager downloadManager;
    private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    private final Map<String, List<DownloadTaskListener>> taskListeners =
            new HashMap<String, List<DownloadTaskListener>>();
    /** The latest row per package, as last seen. */
    private Map<String, Row> rows = new HashMap<String, Row>();
    private int runningCount = -1;

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager2(Context context) {
        this.context = context;
        downloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
        context.registerReceiver(DownloadCountCenter.getInstance(), new IntentFilter(ACTION_DOWNLOAD_COUNT));
        rows = readRows();
        context.getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true,
                new RowsObserver(this, new Handler(Looper.getMainLooper())));
        sendCount();
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /** The object that removes tasks by package: this manager. */
    public DownloadManager2 getTaskManager() {
        return this;
    }

    public void removeTasks(String[] packageNames) {
        deleteFiles(packageNames, false);
        downloadManager.removeByPackages(packageNames);
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void addTaskListener(DownloadTaskListener listener, String packageName) {
        List<DownloadTaskListener> list = taskListeners.get(packageName);
        if (list == null) {
            list = new ArrayList<DownloadTaskListener>();
            taskListeners.put(packageName, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeTaskListener(DownloadTaskListener listener, String packageName) {
        List<DownloadTaskListener> list = taskListeners.get(packageName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void registerListener(DownloadProgressListener listener) {
        DownloadCountCenter.getInstance().addListener(listener);
    }

    public void unregisterListener(DownloadProgressListener listener) {
        DownloadCountCenter.getInstance().removeListener(listener);
    }

    public void enqueue(DownloadRequest request, String packageName, DownloadListener listener) {
        start(request, packageName, listener);
    }

    /** Resumes the package's paused download, or starts it as enqueue does. */
    public void enqueueUpdate(DownloadRequest request, String packageName, DownloadListener listener) {
        start(request, packageName, listener);
    }

    public void startDownload(DownloadRequest request, String packageName, DownloadListener listener) {
        start(request, packageName, listener);
    }

    /**
     * Reuses the package's row when it is the same version: a paused one resumes, a failed one
     * restarts, a queued, running or finished (not yet installed) one is left alone. Any other row
     * is removed and a new one inserted.
     */
    private void start(DownloadRequest request, String packageName, DownloadListener listener) {
        Cursor cursor = downloadManager.query(new DownloadQuery()
                .filterByPackages(new String[]{packageName}));
        long id = -1;
        int status = 0;
        String version = null;
        String data = null;
        try {
            if (cursor != null && cursor.moveToLast()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
                status = cursor.getInt(cursor.getColumnIndex("status"));
                version = cursor.getString(cursor.getColumnIndex("version"));
                data = cursor.getString(cursor.getColumnIndex("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        boolean same = id >= 0 && (request.lookupDetail.length() == 0
                || request.lookupDetail.toString().equals(version));
        if (same && status == 4) {
            downloadManager.resumeDownloads(id);
        } else if (same && status == 16) {
            restart(id, data);
        } else if (same && (status == 1 || status == 2
                || (status == 8 && data != null && new File(data).exists()
                && installedVersion(packageName) < parseVersion(version)))) {
            return;
        } else {
            if (id >= 0) {
                removeTasks(new String[]{packageName});
            }
            downloadManager.enqueue(request);
        }
        if (listener != null && !listeners.contains(listener)) {
            listener.onItemDetached(packageName);
        }
    }

    private void restart(long id, String data) {
        if (data != null) {
            new File(data).delete();
        }
        ContentValues values = new ContentValues();
        values.put("status", 190);
        values.put("control", 0);
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.putNull("_data");
        context.getContentResolver().update(downloadManager.getUriForId(id), values, null, null);
    }

    public void pauseDownload(String packageName) {
        Cursor cursor = downloadManager.query(new DownloadQuery()
                .filterByPackages(new String[]{packageName}).setFilterByStatus(1 | 2));
        List<Long> ids = new ArrayList<Long>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex("_id")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!ids.isEmpty()) {
            long[] array = new long[ids.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = ids.get(i);
            }
            downloadManager.pauseDownloads(array);
        }
    }

    /** Stops the package's download and removes it with its file. */
    public void cancelDownload(String packageName) {
        removeTasks(new String[]{packageName});
    }

    public void deletePackage(String packageName) {
        removeTasks(new String[]{packageName});
    }

    /** Deletes the package's downloaded APK; its row stays. */
    public void deleteApk(String packageName) {
        deleteFiles(new String[]{packageName}, true);
    }

    private void deleteFiles(String[] packageNames, boolean finishedOnly) {
        DownloadQuery query = new DownloadQuery().filterByPackages(packageNames).setIncludeHidden(true);
        if (finishedOnly) {
            query.setFilterByStatus(8);
        }
        Cursor cursor = downloadManager.query(query);
        try {
            while (cursor != null && cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("_data"));
                if (data != null) {
                    new File(data).delete();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The package's state for a view. Never null: with no row it is 512, 64 or 128 by the install
     * state and versionCode.
     */
    public DownloadItem getTask(String packageName, String versionCode, Context context) {
        DownloadItem task = new DownloadItem();
        task.setPackage_name(packageName);
        task.setVersioncode(versionCode);
        Row row = readRow(packageName);
        int installed = installedVersion(packageName);
        int status = 512;
        if (installed >= 0) {
            status = installed < parseVersion(versionCode) ? 64 : 128;
        }
        // A finished row that is already installed no longer counts.
        if (row != null && (row.getDownloadStatus() != 8 || installed < parseVersion(row.getVersioncode()))) {
            task.setCurrentBytes(row.getCurrentBytes());
            task.setTotalBytes(row.getTotalBytes());
            task.setStartBytes(row.getStartBytes());
            task.setStartTime(row.getStartTime());
            task.setUpdateTime(row.getUpdateTime());
            status = row.getDownloadStatus() == 8 ? 32 : row.getDownloadStatus();
        }
        task.setDownloadStatus(status);
        return task;
    }

    private int installedVersion(String packageName) {
        if (packageName == null || !DownloadHelper.isPackageInstalled(packageName, context)) {
            return -1;
        }
        try {
            String name = GameDatabaseManager.getInstance(context).getOriginalName(packageName);
            return context.getPackageManager().getPackageInfo(name, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    private static int parseVersion(String versionCode) {
        try {
            return Integer.parseInt(versionCode.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The package's latest row; a finished row whose file is gone counts as no row. */
    private Row readRow(String packageName) {
        Row row = readRows().get(packageName);
        if (row != null && row.getDownloadStatus() == 8
                && (row.data == null || !new File(row.data).exists())) {
            return null;
        }
        return row;
    }

    /** The latest row of every package. */
    private Map<String, Row> readRows() {
        Map<String, Row> result = new HashMap<String, Row>();
        Cursor cursor = downloadManager.query(new DownloadQuery());
        try {
            while (cursor != null && cursor.moveToNext()) {
                Row row = new Row();
                row.id = cursor.getLong(cursor.getColumnIndex("_id"));
                row.data = cursor.getString(cursor.getColumnIndex("_data"));
                row.setPackage_name(cursor.getString(cursor.getColumnIndex("package")));
                row.setVersioncode(cursor.getString(cursor.getColumnIndex("version")));
                row.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("status")));
                row.setCurrentBytes(cursor.getLong(cursor.getColumnIndex("bytes_so_far")));
                row.setTotalBytes(cursor.getLong(cursor.getColumnIndex("total_size")));
                row.setStartBytes(cursor.getLong(cursor.getColumnIndex("begin_bytes")));
                row.setStartTime(cursor.getLong(cursor.getColumnIndex("begin_modified_timestamp")));
                row.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_modified_timestamp")));
                if (row.getPackage_name() != null) {
                    result.put(row.getPackage_name(), row);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Compares the rows with the last seen ones and tells the listeners: a new or replaced task,
     * each status change, progress while running, and a removed task.
     */
    void onRowsChanged() {
        Map<String, Row> old = rows;
        rows = readRows();
        for (Row row : rows.values()) {
            String pkg = row.getPackage_name();
            Row before = old.get(pkg);
            if (before == null || before.id != row.id) {
                for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
                    listener.onItemDetached(pkg);
                }
                before = null;
            }
            int status = row.getDownloadStatus();
            for (DownloadTaskListener listener : taskListenersOf(pkg)) {
                if (before == null || before.getDownloadStatus() != status) {
                    switch (status) {
                        case 1:
                            listener.onDownloadPending(pkg);
                            break;
                        case 2:
                            listener.onDownloadStarted(pkg);
                            break;
                        case 4:
                            listener.onDownloadPaused(pkg);
                            break;
                        case 8:
                            listener.onDownloadCompleted(pkg);
                            break;
                        default:
                            listener.onDownloadFailed(pkg);
                            break;
                    }
                }
                if (status == 2 && (before == null || before.getCurrentBytes() != row.getCurrentBytes())) {
                    listener.onDownloadProgress(pkg, row.getCurrentBytes(), row.getStartBytes(),
                            row.getTotalBytes(), row.getStartTime(), row.getUpdateTime());
                }
            }
        }
        for (String pkg : old.keySet()) {
            if (!rows.containsKey(pkg)) {
                for (DownloadTaskListener listener : taskListenersOf(pkg)) {
                    listener.onDownloadReset(pkg);
                }
            }
        }
        sendCount();
    }

    private List<DownloadTaskListener> taskListenersOf(String packageName) {
        List<DownloadTaskListener> list = taskListeners.get(packageName);
        return list == null ? new ArrayList<DownloadTaskListener>()
                : new ArrayList<DownloadTaskListener>(list);
    }

    /** Broadcasts the number of queued and running downloads when it changed. */
    private void sendCount() {
        int count = 0;
        for (Row row : rows.values()) {
            if (row.getDownloadStatus() == 1 || row.getDownloadStatus() == 2) {
                count++;
            }
        }
        if (count != runningCount) {
            runningCount = count;
            Intent intent = new Intent(ACTION_DOWNLOAD_COUNT);
            intent.setPackage(context.getPackageName());
            intent.putExtra("download_count", count);
            context.sendBroadcast(intent);
        }
    }

    /** A provider row: its id and file besides the task fields. */
    private static class Row extends DownloadItem {
        private static final long serialVersionUID = 1L;
        long id;
        String data;
    }

    private static class RowsObserver extends ContentObserver {
        private final DownloadManager2 manager;

        RowsObserver(DownloadManager2 manager, Handler handler) {
            super(handler);
            this.manager = manager;
        }

        @Override
        public void onChange(boolean selfChange) {
            manager.onRowsChanged();
        }
    }
}
