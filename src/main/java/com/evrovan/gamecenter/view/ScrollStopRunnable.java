/*
 * Polls a MyScrollView's scroll position to detect when scrolling has stopped, then notifies its
 * listener or schedules another check.
 */
package com.evrovan.gamecenter.view;

import com.evrovan.gamecenter.util.Logger;

class ScrollStopRunnable implements Runnable {
    final MyScrollView view;

    ScrollStopRunnable(final MyScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final int currentY = view.getScrollY();
        // Movement under 2 px since the last check counts as stopped; otherwise the current Y is
        // recorded and the view's scrollStopChecker is posted again after scrollStopDelay.
        if (Math.abs(view.lastScrollY - currentY) < 2) {
            if (view.scrollStoppedListener != null) {
                // With no listener set, a stop is still detected, but nothing is reported or
                // rescheduled.
                view.scrollStoppedListener.onScrollStopped(currentY);

                Logger.logVerbose("MyScrollView", "scroll stop!");
            }
        } else {
            view.lastScrollY = view.getScrollY();
            view.postDelayed(view.scrollStopChecker, view.scrollStopDelay);
        }
    }
}
