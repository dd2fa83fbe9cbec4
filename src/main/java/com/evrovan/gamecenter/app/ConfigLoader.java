/*
 * Fetches a remote version config over HTTP on an AsyncTask worker thread and passes the parsed
 * result to a ConfigHandler, which calls back into this class on the thread that built the loader.
 * fetchConfig puts the outcome in a Message code: 3 for success, 2 for a non-200 status, 4 for a
 * bad URL, 5 for an I/O error. It sends that message unless cancelled is set. On success the
 * handler runs showUpdateDialog, downloadLaunchImage, applyHelpFlag, applyWebUserAgentConfig and
 * applySwitcher in that order. The launch image is fetched on a separate plain thread through
 * downloadBytes and saveLaunchImage, and the update dialog's confirm button reaches back into
 * context and downloadManager.
 */
package com.evrovan.gamecenter.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.DateUtils;
import com.evrovan.gamecenter.util.HelpFlagSettings;
import com.evrovan.gamecenter.util.LaunchImageSettings;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.SwitchConfig;
import com.evrovan.gamecenter.util.UserAgentHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

public class ConfigLoader extends AsyncTask<Void, Void, Void> {
    public static String updateUrl = "http://games.example/gamecentersupdate.xml";
    public static String testUpdateUrl = "http://games.example/gameboxupdate_test.xml";

    /**
     * Computed once when the class loads. saveLaunchImage appends a file name directly to this
     * string, so the trailing slash is required.
     */
    public static String launchImageDir = Environment.getExternalStorageDirectory() + "/gamevendor/gamecenter/launchimg/";
    private ConfigHandler handler;
    /**
     * Checked only in fetchConfig's finally block; when it is true, the result message is never
     * sent to the handler.
     */
    private boolean cancelled;
    Context context;
    /**
     * Written by fetchConfig on the worker thread, and only after a 200 response.
     */
    private VersionInfo config;
    public static final String TAG = ConfigLoader.class.getSimpleName();

    /**
     * Stays null until ConfirmClickListener creates one when the user accepts an update.
     */
    DownloadManager downloadManager;

    /**
     * 版本升级
     */
    final void showUpdateDialog(VersionInfo config) {
        // The server's version code must be a plain integer string, or parseInt throws
        // NumberFormatException. Example: server 12 against installed 11 shows the dialog, while
        // 11 or lower shows nothing.
        int updateCode = Integer.parseInt(config.getVersionCode());
        int localCode = AppHelper.getAppVersionCode(context);
        if (updateCode > localCode) {
            // 提示升级
            UpdateDialog mUpdateDialog = new UpdateDialog(this, context, R.style.myDialogTheme, config);
            // An alpha of 1 keeps the dialog window fully opaque.
            setDialogAlpha(mUpdateDialog, 1);
            mUpdateDialog.show();
        }
    }

    @SuppressLint("SimpleDateFormat")
    final void downloadLaunchImage(VersionInfo config) {
        // 下载开机启动图片
        if (config.getLaunchImgVersion() > LaunchImageSettings.getLaunchImageVersion()) {
            // 说明有新的图片需要下载
            String startTime = config.getLaunchImgStartTime();
            String endTime = config.getLaunchImgEndTime();
            Logger.logDebug("mmmm", "startTime:" + startTime);
            Logger.logDebug("mmmm", "endTime:" + endTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both checks must pass: the server's image version must be newer than the stored one,
            // and DateUtils must accept the start and end strings in this pattern.
            if (DateUtils.isBetweenTimesWithFormat(startTime, endTime, sdf)) {
                // A separate thread is used because this method runs on the handler's Looper
                // thread, while downloadBytes does blocking network I/O.
                new Thread(new LaunchImageDownloader(this, config)).start();
            }
        }
    }

    public ConfigLoader(Context context) {
        this.context = context;
        // Handler's no-argument form binds the handler to the Looper of the constructing thread.
        // The loader must therefore be built on a thread that has a Looper for the dialog work to
        // run there.
        handler = new ConfigHandler(this);
    }

    /**
     * 将图片保存到启动图目录
     * 
     * @throws IOException
     */
    public void saveLaunchImage(Bitmap bm, String filename) throws IOException {
        File dir = new File(launchImageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Callers pass a fixed name, such as launch.jpg from LaunchImageDownloader, so each save
        // replaces the earlier image.
        File myCaptureFile = new File(launchImageDir + filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Re-encodes the decoded bitmap as JPEG at the highest quality, whatever format the server
        // sent.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    public void applySwitcher(VersionInfo config) {
        AppSettings.setSwitcher(config.getSwitcher());
        SwitchConfig.getInstance().clearInstance();
    }

    /**
     * Runs on the AsyncTask worker thread. The Message starts with code 0, so a 200 response that
     * parses to null leaves it at 0, and ConfigHandler ignores it.
     */
    protected Void fetchConfig(Void... params) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        long startTime = System.currentTimeMillis();// 程序开始时间
        Message msg = Message.obtain();
        try {
            String url = AppConfig.debugMode ? testUpdateUrl : updateUrl;
            URL RequestUrl = new URL(url);
            connection = (HttpURLConnection) RequestUrl.openConnection();
            connection.setRequestMethod("GET");
            // Connect and read each time out after 5000 ms. A timeout surfaces as an IOException,
            // which becomes code 5.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);

            int response = connection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                config = VersionConfigParser.parse(inputStream);

                if ( config!=null ) {
                    msg.what = 3;
                    msg.obj = config;
                }
            } else {
                // Any non-200 status, such as 404 or 500, ends up here with code 2, which
                // ConfigHandler only logs.
                msg.what = 2;
                msg.obj = "server 返回值为200，但是解析结果为null，请查看配置文件是否格式正确";
            }

        } catch (MalformedURLException e) {
            msg.what = 4;
            msg.obj = "非法的url";
        } catch (IOException e) {
            msg.what = 5;
            msg.obj = "IOException occured";
        } finally {
            // The message goes out before the stream is closed and before the padding sleep, so
            // ConfigHandler may already be working while this thread still waits.
            if (!cancelled) {
                handler.sendMessage(msg);
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long cost = System.currentTimeMillis() - startTime;
            long threshold = 2 * 1000; //2秒
            // Pads the task to at least 2 seconds. A fetch taking 500 ms sleeps 1500 ms more, and
            // one taking 2500 ms does not sleep. This delays onPostExecute, not the handler
            // message.
            if (cost < threshold) {
                try {
                    Thread.sleep(threshold - cost);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The logged cost is measured before the padding sleep, so it does not include it.
            Logger.logDebug(TAG, "get config and parse spend time in mills:" + cost);
        }

        return null;
    }

    /**
     * Changed attributes take effect only when they are passed back through setAttributes.
     */
    void setDialogAlpha(Dialog dialog, float alpha) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = alpha;
        dialogWindow.setAttributes(lp);
    }

    protected void finishFetch(Void result) {
        // AsyncTask's own onPostExecute does nothing, so the visible work of a fetch happens only
        // in ConfigHandler.
        super.onPostExecute(result);
    }

    /**
     * 读取字节流
     * 
     * @throws IOException
     */
    public byte[] readStream(InputStream in) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1, then closes the input, so
        // the caller cannot reuse that stream.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = in.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        in.close();
        return outStream.toByteArray();//字节流
    }

    /**
     * 根据url下载指定图片
     */
    public byte[] downloadBytes(String imgUrl) throws IOException {
        // Returns null when the response code isn't 200, and LaunchImageDownloader then skips
        // decoding.
        byte[] data = null;
        URL url = new URL(imgUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream inputStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            data = readStream(inputStream);
        }
        return data;
    }

    public void applyWebUserAgentConfig(VersionInfo config) {
        AppSettings.setWebUserAgentConfig(config.getWebUserAgentConfig());
        UserAgentHelper.getInstance().reset();
    }

    public void applyHelpFlag(VersionInfo config) {
        HelpFlagSettings.setHelpFlag(config.getHelpFlag());
    }

    @Override
    protected Void doInBackground(Void... params) {
        // fetchConfig returns null on every path; the result travels through ConfigHandler's
        // Message, not through the AsyncTask result.
        return fetchConfig(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishFetch(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
