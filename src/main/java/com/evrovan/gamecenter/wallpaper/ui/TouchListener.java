/*
 * Main touch handler for the zoomable image. Each event goes to the gesture and scale detectors
 * first. A single-finger drag then moves the matrix by the finger's change, clamped so the image
 * stays within the view. It always returns true, consuming every event.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final TouchImageView view;
    private PointF lastPoint;

    TouchListener(TouchImageView view) {
        this.view = view;
        lastPoint = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // The detectors run first, so a scale or fling can change the state before the drag logic
        // reads it.
        view.gestureDetector.onTouchEvent(e);
        view.scaleDetector.onTouchEvent(e);
        PointF currPoint = new PointF(e.getX(), e.getY());
        // Drag handling is skipped during ZOOM and ANIMATE_ZOOM, so it does not fight a pinch or a
        // zoom animation.
        if (view.state == TouchState.NONE || view.state == TouchState.DRAG || view.state == TouchState.FLING) {
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(currPoint);
                // A new touch stops any fling, so the image stays under the finger.
                if (view.fling != null) {
                    view.fling.cancel();
		}
                view.setState(TouchState.DRAG);
                break;

            case MotionEvent.ACTION_POINTER_UP:
            // Lifting a finger ends the drag, and moves are ignored until the next ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                view.setState(TouchState.NONE);
                break;

            case MotionEvent.ACTION_MOVE:
                if(view.state == TouchState.DRAG) {
                    float deltaX = currPoint.x - lastPoint.x;
                    float deltaY = currPoint.y - lastPoint.y;
                    // The delta is clamped per axis against the view and scaled sizes, then
                    // correctTranslation fixes any remaining overshoot. lastPoint advances only
                    // after the move is applied.
                    float transX = view.clampTranslation(deltaX, view.viewWidth, view.getScaledWidth());
                    float transY = view.clampTranslation(deltaY, view.viewHeight, view.getScaledHeight());
                    view.matrix.postTranslate(transX, transY);
                    view.correctTranslation();
                    lastPoint.set(currPoint.x, currPoint.y);
                }
                break;

            default:
                break;
            }
        }

        view.setImageMatrix(view.matrix);

        view.invalidate();
        return true;
    }

}
