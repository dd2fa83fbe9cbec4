/*
 * Shows or hides the pinned anchor bar of GameDetailActivity as the page scrolls, and only on
 * pages with extra sections.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class GameDetailScrollListener
    implements com.evrovan.gamecenter.view.pulltorefresh.PullScrollListener
{

    GameDetailScrollListener(GameDetailActivity gamedetailactivity)
    {
        super();
        activity = gamedetailactivity;
    }

    @Override
    public void onScrollChanged(int i, int j)
    {
        // Shows anchorTopLayout once the scroll y is within 2 pixels of anchorLayoutTop.
        if(activity.hasExtraSections)
        {
            // With anchorLayoutTop 500, for example, the bar shows from scroll y 498 and hides
            // below it.
            if(j >= activity.anchorLayoutTop - 2)
                activity.anchorTopLayout.setVisibility(View.VISIBLE);
            else
                activity.anchorTopLayout.setVisibility(View.GONE);
        }
    }

    final GameDetailActivity activity;
}
