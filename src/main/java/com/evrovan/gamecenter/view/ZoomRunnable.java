/*
 * Steps a zoom animation on an ImageViewTouchBase, computing the scale from wall-clock time since
 * startTime and reposting itself to the view's handler until duration milliseconds have passed.
 */
package com.evrovan.gamecenter.view;

class ZoomRunnable implements Runnable {
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDelta;
    final float centerX;
    final float centerY;

    ZoomRunnable(final ImageViewTouchBase view, final float duration, final long startTime,
            final float startScale, final float scaleDelta, final float centerX,
            final float centerY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        final long now = System.currentTimeMillis();
        final float currentMs = Math.min(duration, now - startTime);
        // scaleDelta is a per-millisecond rate: startScale 1, scaleDelta 0.002 and duration 500
        // give 1.5 at 250 ms and end at exactly 2.0, because the elapsed time is capped at
        // duration.
        final float target = startScale + scaleDelta * currentMs;
        view.zoomTo(target, centerX, centerY);

        // The capped final frame still calls zoomTo once before the reposting stops.
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
