/*
 * Animates a fling of the image inside an ImageViewGroup. The constructor sets the FLING state and
 * starts a Scroller from the matrix's current translation. Each run applies the scroller's step as
 * a translation delta, clamps it with correctTranslation, sets the matrix on the image and reposts
 * itself until the scroll ends.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.Matrix;
import android.widget.Scroller;

class FlingRunnable implements Runnable {

    Scroller scroller;
    int lastX;
    int lastY;

    final ImageViewGroup imageGroup;

    FlingRunnable(final ImageViewGroup imageGroup, float velocityX, float velocityY) {
        this.imageGroup = imageGroup;
        imageGroup.setmState(TouchState2.FLING);
        this.scroller = new Scroller(imageGroup.viewContext);
        imageGroup.matrix.getValues(imageGroup.matrixValues);
        int startX = (int) imageGroup.matrixValues[Matrix.MTRANS_X];
        int startY = (int) imageGroup.matrixValues[Matrix.MTRANS_Y];
        // startScroll takes distances, so the velocities serve as pixel offsets, e.g. velocityX
        // 800 moves the image 800 px over the Scroller's default duration.
        scroller.startScroll(startX, startY, (int) velocityX, (int) velocityY);
        lastX = startX;
        lastY = startY;
    }

    public void cancel() {
        if (scroller != null) {
            imageGroup.setmState(TouchState2.NONE);
            // forceFinished makes the next run see isFinished and stop reposting.
            scroller.forceFinished(true);
        }
    }

    public void run() {

        if (scroller.isFinished()) {
            // After this, cancel finds a null scroller and leaves the touch state unchanged.
            this.scroller = null;
            return;
        }

        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Only the change since the last step is posted, because the matrix already holds the
            // earlier steps.
            int transX = newX - lastX;
            int transY = newY - lastY;
            lastX = newX;
            lastY = newY;
            imageGroup.matrix.postTranslate(transX, transY);
            imageGroup.correctTranslation();
            imageGroup.imageView.setImageMatrix(imageGroup.matrix);
            // Schedule the next fling step.
            imageGroup.postOnAnimationCompat(this);
        }
    }
}
