/*
 * Turns detected gestures on the zoomable image into actions. A double tap animates a zoom, a
 * fling starts a fling animation, and a long press or confirmed single tap becomes the view's long
 * click or click.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchImageView view;

    TouchGestureListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean consumed = false;

        if(view.state == TouchState.NONE) {
            // Runs only when the view is idle and toggles between the scale limits around the tap
            // point. At exactly minScale it zooms to maxScale; at any other scale it zooms back to
            // minScale.
            float targetZoom = (view.scale == view.minScale) ? view.maxScale : view.minScale;
            ZoomAnimator zoomAnimator = new ZoomAnimator(view, view.scale, targetZoom, e.getX(), e.getY(), false);
            view.postAnimation(zoomAnimator);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A running fling is cancelled before a new one replaces it, so only one fling moves the
        // matrix at a time.
        if (view.fling != null) {
            view.fling.cancel();
	}
        view.fling = new FlingRunnable2(view, (int)velocityX, (int)velocityY);
        view.postAnimation(view.fling);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.performLongClick();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
	return view.performClick();
    }
}
