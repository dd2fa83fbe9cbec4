/*
 * Holds a bitmap and a rotation in degrees, and derives the matrix and view size for showing it
 * rotated. Width and height swap when the rotation is an odd multiple of 90, and getMatrix centres
 * the rotated bitmap in that swapped box.
 */
package com.evrovan.gamecenter.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Wraps a bitmap and an orientation.
 */
public class RotateBitmap {

    final ImageViewTouchBase owner;
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(final ImageViewTouchBase owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
        rotation = 0;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(final int rotation) {
        this.rotation = rotation;
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        final Matrix matrix = new Matrix();
        // Rotates about the bitmap centre, then moves that centre to the centre of the view box: a
        // 200x100 bitmap at 90 degrees is shifted by (-100, -50), rotated, then shifted to (50,
        // 100). The halves use integer division, and zero rotation gives the identity.
        if (rotation != 0) {
            matrix.preTranslate(-(bitmap.getWidth() / 2),
                    -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getViewWidth() / 2,
                    getViewHeight() / 2);
        }
        return matrix;
    }

    public boolean isSideways() {
        // 90 and 270 give odd quotients and count as sideways, as does -90; 180 does not, and 45
        // divides to 0 and counts as upright.
        return rotation / 90 % 2 != 0;
    }

    public int getViewHeight() {
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getViewWidth() {
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
