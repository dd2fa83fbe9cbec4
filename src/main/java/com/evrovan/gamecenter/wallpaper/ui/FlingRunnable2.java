/*
 * Animates a fling on the zoomable image. A Scroller simulates the motion starting from the
 * matrix's current translation. Each run applies the change since the previous frame as a
 * translation, then reposts itself through the view until the scroller finishes. The view's state
 * is FLING while this runs, and cancel sets it back to NONE and stops the scroller.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.widget.Scroller;

class FlingRunnable2 implements Runnable {
    final TouchImageView view;
    Scroller scroller;
    int lastX;
    int lastY;

    FlingRunnable2(TouchImageView view, int velocityX, int velocityY) {
        this.view = view;
        view.setState(TouchState.FLING);
        scroller = new Scroller(view.viewContext);
        view.matrix.getValues(view.matrixValues);
        int startX = (int)view.matrixValues[2];
        int startY = (int)view.matrixValues[5];
        int minX, maxX, minY, maxY;

        // The image may move only along an axis where it is larger than the view. For example, a
        // 1080 view and a 1620 image give an X range of -540 to 0. Otherwise min and max both
        // equal the start, which locks that axis.
        if (view.getScaledWidth() > view.viewWidth) {
            minX = view.viewWidth - (int)view.getScaledWidth();
            maxX = 0;
        } else {
            maxX = startX;
            minX = startX;
        }

        if (view.getScaledHeight() > view.viewHeight) {
            minY = view.viewHeight - (int)view.getScaledHeight();
            maxY = 0;
        } else {
            maxY = startY;
            minY = startY;
        }

        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        lastX = startX;
        lastY = startY;
    }

    public void cancel() {
        if (scroller != null) {
            view.setState(TouchState.NONE);
            scroller.forceFinished(true);
        }
    }

    @Override
    public void run() {
        // A finished scroller is dropped, which also turns later cancel calls into no-ops.
        if (scroller.isFinished()) {
            scroller = null;
            return;
        }

        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Scroller positions are absolute, so only the change since the previous frame is
            // posted to the matrix.
            int transX = newX - lastX;
            int transY = newY - lastY;
            lastX = newX;
            lastY = newY;
            view.matrix.postTranslate((float)transX, (float)transY);
            view.correctTranslation();
            view.setImageMatrix(view.matrix);
            view.postAnimation(this);
        }
    }
}
