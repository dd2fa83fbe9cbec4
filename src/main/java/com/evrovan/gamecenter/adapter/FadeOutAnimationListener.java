/*
 * Ends the coin-collect animation by hiding the animated view and removing the background that
 * collectCoinAnimation gave it.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

    final LocalGameListAdapter adapter;
    final View view;

    FadeOutAnimationListener(LocalGameListAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The coin icon stays hidden until getView binds a row with a pending coin.
        view.setVisibility(View.GONE);
        // Resource id 0 removes the background drawable.
        view.setBackgroundResource(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
