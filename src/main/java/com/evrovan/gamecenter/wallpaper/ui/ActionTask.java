/*
 * Wraps a ToastContentSource in an AsyncTask. onPreExecute shows a ToastDialog and calls the
 * source's refresh on the main thread. doInBackground passes the first parameter to perform.
 * onPostExecute swaps that dialog for a FlaggedToastDialog that carries the Boolean outcome. The
 * dialog field holds whichever dialog is current, so showResult can dismiss the progress dialog
 * before replacing it.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.evrovan.gamecenter.R;

/**
 * Runs one action off the main thread. A progress dialog shows first, the callback's perform does
 * the work, and a result dialog then replaces the progress dialog.
 */
public class ActionTask extends AsyncTask<String, Object, Boolean> {

    private Context context;

    private Handler handler;

    Dialog dialog;

    ToastContentSource callback;

    public ActionTask(Context ctx, ToastContentSource callback) {
        this.context = ctx;
        this.callback = callback;
        // Handler() binds to the looper of the thread that builds the task, so the task must be
        // built on a looper thread such as the main thread.
        handler = new Handler();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the first parameter is used; execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        return runAction(urls[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog = new ToastDialog(this, context, R.style.myDialogThemeS);
        dialog.setOnKeyListener(new CancelKeyListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (callback != null) {
            callback.refresh();
        }
    }

    protected Boolean runAction(String url) {
        if (callback != null) {
            return callback.perform(url);
        }
        // With no callback the outcome is null, and showResult still passes it to the result
        // dialog.
        return null;
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!isCancelled()) {
            // Result dialog is closed again after two seconds.
            dialog = new FlaggedToastDialog(this, context, R.style.myDialogThemeS, result);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DismissKeyListener(this));
            dialog.show();
            handler.postDelayed(new DismissTask(this), 2000);
        }
    }

}
