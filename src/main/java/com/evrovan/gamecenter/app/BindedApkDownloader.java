/*
 * Requests app details for the bind id taken from a scanned APK file name, then queues the real
 * download. On success it builds the app bean from the JSON, enqueues the download through
 * DownloadHelper, deletes the scanned file, opens the download tab and reports a stats click. On
 * error it only deletes the file and logs the code and message. The scanner supplies the shared
 * delete helper and the log tag.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;

import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.request.DetailConnector;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;

import java.io.File;

import org.json.JSONObject;

class BindedApkDownloader extends DetailConnector {
    final BindedApkScanner scanner;
    final File apkFile;
    final Context context;

    /**
     * The first context goes to the detail request; the second drives the download manager and the
     * download tab. bindApk passes the same context for both.
     */
    BindedApkDownloader(BindedApkScanner scanner, Context apkContext, String bindId,
            String des_key, File apkFile, Context downloadContext) {
        super(apkContext, bindId, des_key);
        this.scanner = scanner;
        this.apkFile = apkFile;
        this.context = downloadContext;
    }

    @Override
    public void notifyError(int errorCode, String errorMsg) {
        scanner.deleteFile(apkFile); // 删除无法提供下载的文件
        Logger.logDebug(BindedApkScanner.TAG, "download binded apk failed because error :"
                + errorMsg + "    error code:" + errorCode);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        final AppInfoDetailBean appInfo = new AppInfoDetailBean(jsonObject);
        DownloadManager dlManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());

        // The bean's first download URL, name, package name, doc id and icon URL are passed,
        // together with the scanner's simple class name.
        DownloadHelper.startDownloadFromFields(context, dlManager, appInfo.getDownload_url1(),
                appInfo.getName(), appInfo.getPackage_name(), appInfo.getDocid(),
                appInfo.getIcon_url(), BindedApkScanner.class.getSimpleName(), false, null);

        // The file is deleted only after the download is queued, so it is removed on both outcomes
        // and a later scan will not match it again, unless the delete fails.
        scanner.deleteFile(apkFile);

        DownloadHelper.openDownloadTab(context);

        // 探测到的apk下载统计
        StatsReporter.reportClick("", "high_speed_download", "", appInfo.getPackage_name());
        Logger.logDebug(BindedApkScanner.TAG,
                "download binded apk task has added to download request queue");
    }
}
