/*
 * Checks for an app update while a modal progress dialog is shown. onPreExecute prepares
 * activity.message and the dialog, and the background step fetches and parses the version config
 * and encodes the outcome in message.what. That message is posted to activity.handler unless the
 * dialog's cancel paths have set cancelled.
 */
package com.evrovan.gamecenter.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.ConfigLoader;
import com.evrovan.gamecenter.app.VersionConfigParser;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.AppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class SettingUpdateCheckTask extends AsyncTask<Void, Void, Void> {

    /**
     * Set by the dialog's close button and back-key listener, so that a check finishing after
     * cancellation posts no result.
     */
    boolean cancelled;
    final SettingAcitivity activity;

    SettingUpdateCheckTask(SettingAcitivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the background thread. It sends a GET with 4-second connect and read timeouts and
     * stores the parsed config in activity.appInfoManager. what becomes 1 for a newer server
     * version, 0 otherwise, 2 for a non-200 reply, 3 for a malformed URL and 4 for an I/O failure.
     */
    protected Void checkVersion(Void... params) {

        try {
            String path = ConfigLoader.updateUrl;
            if (AppConfig.testMode)
                path = ConfigLoader.testUpdateUrl;
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(4 * 1000);
            conn.setReadTimeout(4 * 1000);
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                activity.appInfoManager = VersionConfigParser.parse(is);
                // If the parser returns null, what keeps the 0 from Message.obtain(), so the
                // result is reported the same way as "no newer version".
                if (activity.appInfoManager != null) {
                    // For example, a server versionCode of "12" against an installed 11 gives 1,
                    // and "11" against 11 gives 0.
                    if (Integer.parseInt(activity.appInfoManager.getVersionCode()) > AppHelper.getAppVersionCode(activity.getApplicationContext())) {
                        activity.message.what = 1;
                    } else {
                        activity.message.what = 0;
                    }
                }

            } else {
                activity.message.what = 2;
            }

        } catch (MalformedURLException e) {
            activity.message.what = 3;
            e.printStackTrace();
        } catch (IOException e) {
            activity.message.what = 4;
        } finally {
            // The finally block posts the message on every outcome, including the exception paths,
            // unless cancelled was set.
            if (!cancelled)
                activity.handler.sendMessage(activity.message);
        }

        return null;
    }

    /**
     * Only forwards to the base onPostExecute, because the result reaches the activity through the
     * handler, not here.
     */
    protected void onPostResult(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkVersion(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onPostResult(result);
    }

    @Override
    protected void onPreExecute() {
        // A fresh Message is obtained for each run before the background work starts, because the
        // handler takes the sent one.
        activity.message = Message.obtain();
        // The dialog and its back-key listener both hold this task so they can cancel it, and a
        // touch outside does not close it.
        activity.dialog = new UpdateProgressDialog(this, activity, R.style.myDialogThemeS);
        activity.dialog.setOnKeyListener(new UpdateKeyListener(this));
        activity.dimDialog(activity.dialog);
        activity.dialog.setCanceledOnTouchOutside(false);
        activity.dialog.show();
        super.onPreExecute();
    }


}
