/*
 * Counts a view's displayed number toward a target, one step per run, reposting itself every 50
 * ms, then snaps to the target.
 */
package com.evrovan.gamecenter.view;

import com.evrovan.gamecenter.util.Logger;

class NumberAnimationRunnable implements Runnable {
    final NumberAnimationView view;

    NumberAnimationRunnable(final NumberAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.displayedNumber += view.animationStep;

        Logger.logDebug(NumberAnimationView.class.getSimpleName(), //
                "mfrom=" + view.displayedNumber);

        // Reposts while the new value still falls short of the target; otherwise it snaps. Target
        // 100 with step 30 shows 30, 60 and 90, then 100. A zero step snaps at once.
        if (view.animationStep > 0 && view.displayedNumber < view.targetNumber) {
            view.setText(view.formatValue(view.displayedNumber));
            view.handler.postDelayed(this, 50);
        } else if (view.animationStep < 0
                && view.displayedNumber > view.targetNumber) {
            view.setText(view.formatValue(view.displayedNumber));
            view.handler.postDelayed(this, 50);
        } else {
            view.displayedNumber = view.targetNumber;
            view.setText(view.formatValue(view.displayedNumber));
        }
    }
}
