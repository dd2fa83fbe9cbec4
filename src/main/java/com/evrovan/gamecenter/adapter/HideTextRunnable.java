/*
 * Holds the floating text view and its fade, and passes itself to HideTextAnimationListener so the
 * view can be hidden when the fade ends.
 */
package com.evrovan.gamecenter.adapter;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * Starts the fade on the floating text after the delay posted by showFloatingText.
 */
class HideTextRunnable implements Runnable {

    final LocalGameListAdapter adapter;
    final TextView view;
    final AlphaAnimation animation;

    HideTextRunnable(LocalGameListAdapter adapter, TextView view, AlphaAnimation animation) {
        super();
        this.adapter = adapter;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
        // Attaching the listener after the start still works, because the end callback comes on a
        // later frame.
        animation.setAnimationListener(new HideTextAnimationListener(this));
    }

}
