/*
 * Runs a task and then posts DelayedDismissRunnable to the given handler, so the crop progress
 * dialog is dismissed on the handler's thread once the task ends. The post sits in finally, so the
 * dismiss is queued even when the task throws.
 */
package com.evrovan.gamecenter.activity;

import android.os.Handler;

class DismissAfterRunnable implements Runnable {
    private final Runnable dismissRunnable;
    private final Runnable task;
    final CropProgressDialog dialog;
    private final Handler handler;

     public DismissAfterRunnable(CropImageActivity cropimageactivity, Runnable runnable, CropProgressDialog progressdialog, Handler handler1)
    {
        super();
        activity = cropimageactivity;
        dismissRunnable = new DelayedDismissRunnable(this);
        dialog = progressdialog;
        task = runnable;
        handler = handler1;
    }

    public void run()
    {
        try
        {
            task.run();
        }
        finally
        {
            handler.post(dismissRunnable);
        }
    }

    final CropImageActivity activity;
}
