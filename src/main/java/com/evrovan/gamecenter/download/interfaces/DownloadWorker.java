package com.evrovan.gamecenter.download.interfaces;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one provider row over HTTP into the app's download folder, resuming from the bytes
 * already written. It writes status and progress to the row, stops when the row is paused (control
 * 1) or removed, and ends with 200 or an error status (492 file, 494 HTTP code, 495 network,
 * 498 space, 499 no storage).
 */
class DownloadWorker {
    static final String DOWNLOAD_DIR = StorageUtil.BASE_DIR + "download" + File.separator;
    private static final String TAG = "DownloadWorker";
    private static final long PROGRESS_INTERVAL = 500;

    private final Context context;
    private final DownloadSystem system;
    private final DownloadProvider provider;
    private final long id;
    private final Uri rowUri;
    private String url;
    private String packageName;
    private String data;
    private boolean prepared;

    DownloadWorker(Context context, DownloadSystem system, DownloadProvider provider, long id) {
        this.context = context;
        this.system = system;
        this.provider = provider;
        this.id = id;
        rowUri = ContentUris.withAppendedId(DownloadContract.allDownloadsUri, id);
    }

    /** Reads the row. A row that is gone or cannot be read leaves the worker with nothing to do. */
    void prepare() {
        Cursor cursor = null;
        try {
            cursor = provider.query(rowUri, new String[]{"uri", "package", "_data"},
                    "deleted != 1", null, null);
            if (cursor.moveToFirst()) {
                url = cursor.getString(0);
                packageName = cursor.getString(1);
                data = cursor.getString(2);
                prepared = true;
            }
        } catch (RuntimeException e) {
            Logger.logWarnWithThrowable(TAG, "cannot read download " + id, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    void execute() {
        try {
            if (prepared) {
                download();
            }
        } catch (DownloadException e) {
            Logger.logWarn(TAG, "download " + id + " failed: " + e.getMessage());
            finish(e.errorCode);
        } finally {
            provider.workerFinished(id);
        }
    }

    private void download() throws DownloadException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new DownloadException(499, "external storage not mounted");
        }
        if (system.getActiveNetworkInfo() == null) {
            throw new DownloadException(495, "no network");
        }
        File file;
        if (data != null) {
            file = new File(data);
        } else {
            File dir = new File(Environment.getExternalStorageDirectory() + DOWNLOAD_DIR);
            String name = (packageName == null ? "download" : packageName) + "_" + id + ".apk";
            file = new File(dir, name);
            file.delete();
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new DownloadException(492, "cannot create " + dir);
        }
        long have = file.exists() ? file.length() : 0;

        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) {
                throw new DownloadException(494, "HTTP " + code + " for " + url);
            }
            if (code == 200) {
                have = 0;
            }
            String lengthHeader = conn.getHeaderField("Content-Length");
            long total = lengthHeader == null ? -1 : have + Long.parseLong(lengthHeader.trim());
            if (total > system.getMaxFileSize() || (total > 0 && freeSpace(dir) < total - have)) {
                throw new DownloadException(498, "not enough space for " + total + " bytes");
            }
            long now = system.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("status", 192);
            values.put("_data", file.getAbsolutePath());
            values.put("total_bytes", total);
            values.put("current_bytes", have);
            values.put("begin_bytes", have);
            values.put("begin_modified_timestamp", now);
            values.put("update_modified_timestamp", now);
            provider.update(rowUri, values, null, null);

            in = conn.getInputStream();
            try {
                out = new FileOutputStream(file, have > 0);
            } catch (IOException e) {
                throw new DownloadException(492, "cannot write " + file);
            }
            byte[] buffer = new byte[8192];
            long lastUpdate = now;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                have += read;
                now = system.currentTimeMillis();
                if (now - lastUpdate >= PROGRESS_INTERVAL) {
                    lastUpdate = now;
                    if (!reportProgress(have, now, file)) {
                        return;
                    }
                }
            }
            out.flush();
            if (total >= 0 && have != total) {
                throw new DownloadException(495, "incomplete: " + have + " of " + total);
            }
            values = new ContentValues();
            values.put("current_bytes", have);
            values.put("total_bytes", have);
            values.put("update_modified_timestamp", system.currentTimeMillis());
            provider.update(rowUri, values, null, null);
            finish(200);
        } catch (IOException e) {
            throw new DownloadException(495, e.toString());
        } catch (NumberFormatException e) {
            throw new DownloadException(495, e.toString());
        } finally {
            closeQuietly(in);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.logWarnException(TAG, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes the progress and reads the row's control. Returns false when the download must stop:
     * the row was paused (it becomes 193) or removed (the partial file is deleted).
     */
    private boolean reportProgress(long have, long now, File file) {
        Cursor cursor = provider.query(rowUri, new String[]{"control", "deleted"}, null, null, null);
        try {
            if (!cursor.moveToFirst() || cursor.getInt(1) == 1) {
                file.delete();
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("current_bytes", have);
            values.put("update_modified_timestamp", now);
            boolean paused = cursor.getInt(0) == 1;
            values.put("status", paused ? 193 : 192);
            provider.update(rowUri, values, null, null);
            return !paused;
        } finally {
            cursor.close();
        }
    }

    private void finish(int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        provider.update(rowUri, values, null, null);
        if (DownloadContract.isStatusError(status)) {
            DownloadHelper.showErrorToast(status, context);
        }
        Intent intent = new Intent(DownloadReceiver.ACTION_DOWNLOAD_COMPLETE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(DownloadReceiver.EXTRA_DOWNLOAD_ID, id);
        intent.putExtra(DownloadReceiver.EXTRA_STATUS, status);
        system.sendBroadcast(intent);
    }

    private static long freeSpace(File dir) {
        StatFs stat = new StatFs(dir.getAbsolutePath());
        return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Logger.logWarnException(TAG, e);
            }
        }
    }
}
