/*
 * On every global layout pass of the observed view tree, asks GameDetailActivity to recompute its
 * section anchor positions so they follow layout changes.
 */
package com.evrovan.gamecenter.activity;

import android.view.ViewTreeObserver;

class LayoutReadyListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

     LayoutReadyListener(GameDetailActivity gamedetailactivity)
    {
        super();
        activity = gamedetailactivity;
    }

    public void onGlobalLayout()
    {
        activity.updateAnchorPositions();
    }

    final GameDetailActivity activity;
}
