/*
 * Applies pinch zoom to the image. A pinch begins in ZOOM state and each step scales around the
 * pinch focus. At the end, a scale beyond either limit is animated back to that limit.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.ScaleGestureDetector;

class TouchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    TouchScaleListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        view.scaleBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY(), true);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        view.setState(TouchState.ZOOM);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector d) {
        super.onScaleEnd(d);
        view.setState(TouchState.NONE);
        boolean animateToZoomBoundary = false;
        float targetZoom = view.scale;

        // For example, ending at 4.2 with maxScale 3 animates back to 3; a scale inside the limits
        // ends with no animation.
        if (view.scale > view.maxScale) {
            targetZoom = view.maxScale;
            animateToZoomBoundary = true;
        } else if (view.scale < view.minScale) {
            targetZoom = view.minScale;
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {
            // The snap-back is centred on the middle of the view, not on the pinch focus.
            ZoomAnimator zoomAnimator = new ZoomAnimator(view, view.scale, targetZoom, view.viewWidth / 2, view.viewHeight / 2, true);
            view.postAnimation(zoomAnimator);
        }
    }
}
