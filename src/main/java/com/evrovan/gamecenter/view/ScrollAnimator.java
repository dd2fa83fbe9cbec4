/*
 * Animates a vertical scroll of a MyScrollView from one Y to another over a fixed duration, one
 * step per animation frame. The first run only records the start time; later runs map the elapsed
 * time through the view's interpolator and scroll there. It reposts itself until it lands on the
 * target or cancel is called, then reports the last Y to the listener if one was given.
 */
package com.evrovan.gamecenter.view;

import android.view.animation.Interpolator;

import com.evrovan.gamecenter.view.pulltorefresh.SdkCompat;

final class ScrollAnimator implements Runnable {
    final MyScrollView view;
    private boolean running;
    private long startTime;
    private int lastY;

    private final int from;
    private final int to;
    private final Interpolator interpolator;
    private final long duration;
    private OnScrollStopListener listener;

    public ScrollAnimator(MyScrollView view, int from, int to, long duration,
            OnScrollStopListener listener) {
        this.view = view;
        this.running = true;
        // -1 marks that no frame has run yet.
        this.startTime = -1L;
        this.lastY = -1;
        this.from = from;
        this.to = to;
        this.interpolator = view.interpolator;
        this.duration = duration;
        this.listener = listener;
    }

    /**
     * Clears running and removes any pending post of this runnable.
     */
    public void cancel() {
        running = false;
        view.removeCallbacks(this);
    }

    @Override
    public void run() {

        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {

            // Elapsed time as per mille of duration, clamped to 0..1000; duration must be positive
            // because it is the divisor. From 0 to 300 over 500 ms, at 250 ms this is 500, and a
            // linear interpolator gives delta round(-300 * 0.5) = -150, so lastY is 150.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
                    / duration;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            float normalized = (float) normalizedTime / 1000;
            int diff = from - to;
            float xx = interpolator.getInterpolation(normalized);
            int delta = Math.round((diff) * xx);

            lastY = from - delta;

            view.scrollTo(0, lastY);
        }

        // Stops on the exact target, which is reached once normalized hits 1 if the interpolator
        // maps 1 to 1.
        if (running && (to != lastY)) {
            SdkCompat.postOnAnimation(view, this);
        } else {
            if (listener != null) {
                listener.onScrollStopped(lastY);
            }
        }
    }
}
