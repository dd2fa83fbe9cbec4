package com.evrovan.gamecenter.activity;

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
        // Shows anchorTopLayout (0 is View.VISIBLE, 8 is View.GONE) once the scroll y is within 2
        // pixels of anchorLayoutTop.
        if(activity.hasExtraSections)
        {
            if(j >= activity.anchorLayoutTop - 2)
                activity.anchorTopLayout.setVisibility(0);
            else
                activity.anchorTopLayout.setVisibility(8);
        }
    }

    final GameDetailActivity activity;
}
