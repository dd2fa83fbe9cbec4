/*
 * Keeps one app's cached download task in step with download-manager callbacks and turns clicks
 * into the action that fits the task's current status code. bind must run first: it stores the app
 * details, fetches the task, and registers with the task-listener list for appId, the general
 * download-listener list and LocalAppReceiver; unregister removes all three. Each callback updates
 * the cached task and then pushes the status with byte counts to the optional
 * DownloadStatusListener, which setStatusListener also primes with the current state. onClick
 * never sets the status itself; the new status arrives later through the callbacks.
 */
package com.evrovan.gamecenter.view.downloadview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.evrovan.gamecenter.download.fragment.DownloadListFragement;
import com.evrovan.gamecenter.download.interfaces.AppLauncher;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadListener;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadProgressListener2;
import com.evrovan.gamecenter.download.interfaces.DownloadQuery;
import com.evrovan.gamecenter.download.interfaces.DownloadItem;
import com.evrovan.gamecenter.download.interfaces.DownloadTaskInfo;
import com.evrovan.gamecenter.download.interfaces.DownloadTaskListener;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;
import com.evrovan.gamecenter.stats.StatsReporter;

public class DownloadController implements
        View.OnClickListener, DownloadListener,
        DownloadProgressListener2, DownloadTaskListener {
    private Context context;
    private DownloadItem task;
    private DownloadStatusListener statusListener;
    private String appId;
    private String pkgName;
    private String docId;
    private String downloadUrl;
    private String iconUrl;
    private String appName;
    private String statsKey;
    private String statsExtra;

    /**
     * Undoes every registration made in bind; the views call it on detach so this controller stops
     * receiving callbacks.
     */
    public void unregister() {
        LocalAppReceiver.getInstance().removeListener(this);
        DownloadManager2.getInstance(context).removeListener(this);
        DownloadManager2.getInstance(context).removeTaskListener(this, appId);
    }

    @Override
    public void onStatusMessage(int event, String pkgname) {
        // Events for other ids are dropped; the id is compared with appId, not pkgName.
        if (!DownloadHelper.isSameText(pkgname, appId))
            return;
        switch (event) {
        // Event 1 moves the task to 128, the status on which a click launches the app.
        case 1:
            if (statusListener != null)
                statusListener.setStatusUI(128,
                        task.getCurrentBytes(), task.getTotalBytes());
            task.setDownloadStatus(128);
            break;
        case 2: {
            // Event 2 re-reads the manager's task. If the manager reports 32, the status
            // onDownloadCompleted sets, it is kept; anything else becomes 512, on which a click
            // starts a download.
            DownloadItem internalTask = DownloadManager2.getInstance(context).getTask(
                    appId, pkgName, context);
            int status = internalTask.getDownloadStatus();
            if (status == 32) {
                task.setDownloadStatus(32);
            } else {
                task.setDownloadStatus(512);
            }
            if (statusListener != null) {
                statusListener.setStatusUI(
                        task.getDownloadStatus(),
                        task.getCurrentBytes(),
                        task.getTotalBytes());
            }
        }
            break;
        default:
            break;
        }
    }

    /**
     * Must precede setStatusListener and any callback or click, since they all dereference task
     * and only this fetch sets it. statsKey and statsExtra feed only the click reports.
     */
    public void bind(Context context, String appId, String pkgName,
            String docId, String downloadUrl, String iconUrl, String appName,
            String statsKey, String statsExtra) {
        this.context = context;
        this.appId = appId;
        this.pkgName = pkgName;
        this.docId = docId;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.appName = appName;
        task = DownloadManager2.getInstance(this.context).getTask(this.appId,
                this.pkgName, this.context);
        DownloadManager2.getInstance(context).addTaskListener(this, appId);
        DownloadManager2.getInstance(context).addListener(this);
        LocalAppReceiver.getInstance().addListener(this);

        this.statsKey = statsKey;
        this.statsExtra = statsExtra;
    }

    /**
     * Pushes the current state at once, so a newly attached view shows it without waiting for the
     * next callback; a null listener just receives no updates.
     */
    public void setStatusListener(DownloadStatusListener statusListener) {
        this.statusListener = statusListener;
        if (this.statusListener != null)
            this.statusListener
                    .setStatusUI(task.getDownloadStatus(),
                            task.getCurrentBytes(), task.getTotalBytes());
    }

    @Override
    public void onDownloadProgress(String taskId, long downloaded,
            long estimatedAllDownloaded, long total,
            long estimatedDeviation, long speed) {
        // Progress always forces status 2 and stores the reported byte counts, so later status
        // pushes reuse them.
        task.setDownloadStatus(2);
        task.setCurrentBytes(downloaded);
        task.setTotalBytes(total);
        if (statusListener != null)
            statusListener
                    .setStatusUI(2,
                            downloaded, total);
    }

    @Override
    public void onDownloadStarted(String taskId) {
        task.setDownloadStatus(2);
        if (statusListener != null)
            statusListener
                    .setStatusUI(2,
                            task.getCurrentBytes(), task.getTotalBytes());
    }

    @Override
    public void onDownloadPaused(String taskId) {
        task.setDownloadStatus(4);
        if (statusListener != null)
            statusListener.setStatusUI(4,
                    task.getCurrentBytes(), task.getTotalBytes());
    }

    @Override
    public void onDownloadReset(String taskId) {
        // Replaces the cached task with a fresh lookup by the callback's taskId, then resets it
        // and reports zero bytes.
        task = DownloadManager2.getInstance(context).getTask(taskId, pkgName,
                context);
        task.reset();
        if (statusListener != null)
            statusListener.setStatusUI(task.getDownloadStatus(), 0, 0);
    }

    @Override
    public void onDownloadCompleted(String taskId) {
        task.setDownloadStatus(32);
        if (statusListener != null)
            statusListener
                    .setStatusUI(32,
                            task.getCurrentBytes(), task.getTotalBytes());
    }

    @Override
    public void onDownloadPending(String taskId) {
        task.setDownloadStatus(1);
        if (statusListener != null)
            statusListener
                    .setStatusUI(1,
                            task.getCurrentBytes(), task.getTotalBytes());
    }

    @Override
    public void onDownloadFailed(String taskId) {
        // The UI is told 16 explicitly, whatever reset() leaves in the task's status; the byte
        // counts passed are read after the reset.
        task.setDownloadStatus(16);
        task.reset();
        if (statusListener != null)
            statusListener.setStatusUI(16,
                    task.getCurrentBytes(), task.getTotalBytes());
    }

    @Override
    public void onItemDetached(String pkgname) {
        // When this app's item is detached, this controller's task listener is added again for the
        // same id.
        if (appId.equals(pkgname)) {
            DownloadManager2.getInstance(context).addTaskListener(this, pkgname);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the cached status; 1, 8 and any unlisted code do nothing. Each handled
        // branch reports its click to StatsReporter under statsKey with its own button name.
        switch (task.getDownloadStatus()) {
        case 2:
            DownloadManager2.getInstance(context).pauseDownload(appId);
            StatsReporter.reportClick(statsKey, "btn_pause", DownloadListFragement.class.getSimpleName(), statsExtra);
            break;
        // 4 and 16 both restart through startDownloadFromInfo with the same task info and differ
        // only in the final flag: true for 4, false for 16 and for the 64/512 branch.
        case 4: {
            DownloadTaskInfo info = new DownloadTaskInfo(appId, appName, docId,
                    iconUrl, downloadUrl, "", pkgName);
            DownloadHelper.startDownloadFromInfo(context, DownloadManager2
                    .getInstance(context).getDownloadManager(), info, this, true);
            StatsReporter.reportClick(statsKey, "btn_resume_download", DownloadListFragement.class.getSimpleName(), statsExtra);
            break;
        }
        case 16: {
            DownloadTaskInfo info = new DownloadTaskInfo(appId, appName, docId,
                    iconUrl, downloadUrl, "", pkgName);
            DownloadHelper.startDownloadFromInfo(context, DownloadManager2
                    .getInstance(context).getDownloadManager(), info, this, false);
            StatsReporter.reportClick(statsKey, "btn_redownload", DownloadListFragement.class.getSimpleName(), statsExtra);
            break;
        }
        case 32: {
            // Finds the download by filtering the manager's records on appId and opens the first
            // row's _id. With no row nothing opens, and the cursor is closed in finally either
            // way.
            DownloadQuery query = new DownloadQuery()
                    .filterByPackages(new String[] { appId });
            Cursor cursor = null;
            try {
                cursor = DownloadManager2.getInstance(context).getDownloadManager().query(
                        query);
                if (cursor.moveToNext()) {
                    long downloadId = cursor.getLong(cursor
                            .getColumnIndex("_id"));
                    DownloadHelper.openCompletedDownload(DownloadManager2.getInstance(
                            context).getDownloadManager(),
                            downloadId, context);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            StatsReporter.reportClick(statsKey, "btn_install", DownloadListFragement.class.getSimpleName(), statsExtra);
            break;
        }
        case 64:
        case 512: {
            DownloadTaskInfo info = new DownloadTaskInfo(appId, appName, docId,
                    iconUrl, downloadUrl, "", pkgName);
            DownloadHelper.startDownloadFromInfo(context, DownloadManager2
                    .getInstance(context).getDownloadManager(), info, this, false);
            StatsReporter.reportClick(statsKey, "btn_download", DownloadListFragement.class.getSimpleName(), statsExtra);
            break;
        }
        case 128:
            // Any failure to launch, not just a missing package, shows a short toast with the app
            // name, and the click is still reported.
            try {
                AppLauncher.getInstance().launch(appId);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(context, "无法打开应用：" + appName,
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(context, "无法打开应用：" + appName,
                        Toast.LENGTH_SHORT).show();
            }
            StatsReporter.reportClick(statsKey, "btn_open", DownloadListFragement.class.getSimpleName(), statsExtra);
            break;
        default:
            break;
        }
    }
}
