/*
 * Confirm-button handler of UpdateDialog that downloads the new app package. It builds a
 * DownloadManager on the activity's content resolver and package name, queues a request for
 * appInfoManager's update URL typed as an Android package archive, registers the activity's
 * download observer, and closes the dialog.
 */
package com.evrovan.gamecenter.activity;

import android.net.Uri;
import android.view.View;

import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.download.interfaces.DownloadRequest;
import com.evrovan.gamecenter.stats.StatClickListener;

class UpdateDownloadClickListener extends StatClickListener {
    final UpdateDialog dialog;

    UpdateDownloadClickListener(UpdateDialog updateDialog, String str, String str2) {
        super(str, str2);
        this.dialog = updateDialog;
    }

    @Override
    public void onClicked(View view) {
        // The manager is stored on the activity rather than kept local, so a later tap replaces
        // the earlier instance.
        this.dialog.handler.activity.downloadManager = new DownloadManager(this.dialog.handler.activity.getContentResolver(), this.dialog.handler.activity.getPackageName());
        this.dialog.handler.activity.downloadManager.setUseMyDownloads(true);
        DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(this.dialog.handler.activity.appInfoManager.getUpdateUrl()));
        downloadRequest.setMimeType("application/vnd.android.package-archive");
        downloadRequest.setPackageName(this.dialog.handler.activity.getPackageName());
        this.dialog.handler.activity.downloadManager.enqueue(downloadRequest);
        this.dialog.handler.activity.registerDownloadObserver();
        this.dialog.dismiss();
    }
}
