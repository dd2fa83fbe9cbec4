/*
 * Hides the floating text once its fade finishes, reaching the view through the HideTextRunnable
 * that started the fade.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.view.animation.Animation;

class HideTextAnimationListener implements Animation.AnimationListener {

    final HideTextRunnable owner;

    public HideTextAnimationListener(HideTextRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without this the text would snap back to full opacity, since the fade has no fill-after.
        owner.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
