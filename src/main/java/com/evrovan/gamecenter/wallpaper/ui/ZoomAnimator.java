/*
 * Animates a zoom from one scale to another over 500 ms while sliding the focus point toward the
 * centre of the view. The constructor converts the focus with transformCoordsToBitmap and sets
 * ANIMATE_ZOOM. Each run computes eased progress and scales by the ratio from the current zoom to
 * the interpolated zoom. It then moves the focus along its path, fits the matrix to bounds and
 * reposts itself until progress reaches 1, when it returns to NONE.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

class ZoomAnimator implements Runnable {
    final TouchImageView view;
    private float startX;
    private float startY;
    private float startZoom;
    private float endZoom;
    private long startTime;
    private AccelerateDecelerateInterpolator interpolator;
    private PointF startPoint;
    private PointF endPoint;
    private boolean stretchImage;

    ZoomAnimator(TouchImageView view, float startZoom, float endZoom, float focusX, float focusY,
        boolean flag) {
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
        view.setState(TouchState.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startZoom = startZoom;
        this.endZoom = endZoom;
        this.stretchImage = flag;
        // startX and startY hold the focus as returned by transformCoordsToBitmap.
        // applyTranslation maps them back to view coordinates on each frame, after that frame's
        // scaling.
        PointF location = view.transformCoordsToBitmap(focusX, focusY, false);
        this.startX = location.x;
        this.startY = location.y;
        startPoint = view.transformCoordsToView(this.startX, this.startY);
        endPoint = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    // Interpolated progress of the 500 ms animation.
    private float currentFraction() {
        long now = System.currentTimeMillis();
        // Clamped at 1 so a late frame lands exactly on the end zoom. After 250 ms the fraction is
        // 0.5, which the accelerate-decelerate curve also maps to 0.5.
        float fraction = Math.min(1F, (float)(now - startTime) / 500F);
        float interpolatedFraction = interpolator.getInterpolation(fraction);
        return interpolatedFraction;
    }

    private void applyTranslation(float currentFraction) {
        // Linear path in view coordinates from the focus's start position to the centre, advanced
        // by the eased fraction. The matrix is shifted so the focus point sits on this path.
        float currentX = startPoint.x + currentFraction * (endPoint.x - startPoint.x);
        float currentY = startPoint.y + currentFraction * (endPoint.y - startPoint.y);
        PointF center = view.transformCoordsToView(startX, startY);
        view.matrix.postTranslate(currentX - center.x, currentY - center.y);
    }

    private float computeScale(float currentFraction) {
        float totalZoom = startZoom + currentFraction * (endZoom - startZoom);
        // scaleBy multiplies the current scale, so the factor is the target zoom divided by the
        // current scale. From 1 to 3 at fraction 0.5 the target is 2, and with view.scale at 1.5
        // the factor is about 1.33.
        float scale = totalZoom / view.scale;
        return scale;
    }

    @Override
    public void run() {
        float currentFraction = currentFraction();
        float targetZoom = computeScale(currentFraction);
        view.scaleBy(targetZoom, startX, startY, stretchImage);
        applyTranslation(currentFraction);
        view.fitToBounds();
        view.setImageMatrix(view.matrix);
        // The frame at fraction 1 sets the state back to NONE; earlier frames repost themselves.
        if (currentFraction < 1F) {
            view.postAnimation(this);
        } else {
            view.setState(TouchState.NONE);
        }
    }
}
