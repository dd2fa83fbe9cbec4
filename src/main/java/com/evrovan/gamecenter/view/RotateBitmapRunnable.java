/*
 * Captures a view, a RotateBitmap and a resetBase flag, so that setImageRotateBitmapResetBase can
 * be called with them later, when this runnable runs.
 */
package com.evrovan.gamecenter.view;

/**
 * Sets a rotated bitmap on the view.
 */
class RotateBitmapRunnable implements Runnable {
    final ImageViewTouchBase view;
    final RotateBitmap bitmap;
    final boolean resetBase;

    RotateBitmapRunnable(final ImageViewTouchBase view, final RotateBitmap bitmap,
            final boolean resetBase) {
        this.view = view;
        this.bitmap = bitmap;
        this.resetBase = resetBase;
    }

    @Override
    public void run() {
        view.setImageRotateBitmapResetBase(bitmap, resetBase);
    }
}
