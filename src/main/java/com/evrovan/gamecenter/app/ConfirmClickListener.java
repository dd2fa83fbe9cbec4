/*
 * Starts the APK update download when the user accepts the update prompt, then closes the prompt.
 */
package com.evrovan.gamecenter.app;

import android.net.Uri;
import android.view.View;

import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.download.interfaces.DownloadRequest;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.Prefs;

class ConfirmClickListener implements View.OnClickListener {
  final UpdateDialog  dialog;
  
  ConfirmClickListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {

    // A new DownloadManager is built on each click and stored on the loader, replacing any earlier
    // one. It uses the loader's context for its content resolver and package name.
    dialog.loader.downloadManager = new DownloadManager(dialog.loader.context.getContentResolver(), dialog.loader.context.getPackageName());
    dialog.loader.downloadManager.setUseMyDownloads(true);

    // The URL comes from the config that the dialog was shown for, and the MIME type marks the
    // file as an Android package.
    DownloadRequest downloadReq = new DownloadRequest(Uri.parse(dialog.config.getUpdateUrl()));
    downloadReq.setMimeType("application/vnd.android.package-archive");
    downloadReq.setPackageName(dialog.loader.context.getPackageName());
    long id = dialog.loader.downloadManager.enqueue(downloadReq);
    Prefs.putLong("update_id", id);
    
    // CrashHandler.uncaughtException sets this same first-open flag back to false.
    AppSettings.setIsFirstOpenApp(true);
    
    dialog.dismiss();
    
    
  }
  
}
