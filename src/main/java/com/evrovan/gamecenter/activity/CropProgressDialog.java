/*
 * Progress dialog for CropImageActivity that tracks whether it is attached to a window, so
 * DelayedDismissRunnable can check isDetached() before dismissing. It counts as detached from
 * construction until onAttachedToWindow runs.
 */
package com.evrovan.gamecenter.activity;

import android.app.ProgressDialog;
import android.content.Context;

class CropProgressDialog extends ProgressDialog
{
    public boolean isDetached()
    {
        return detached;
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        detached = false;
    }

    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        detached = true;
    }

    public CropProgressDialog(CropImageActivity cropimageactivity, Context context)
    {
        super(context);
        detached = true;
        activity = cropimageactivity;
    }

    private boolean detached;
    final CropImageActivity activity;
}
