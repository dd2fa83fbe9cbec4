/*
 * When the detail scroll view stops, logs the final offset and, only on pages with extra sections,
 * passes that offset with false to updateAnchorByScroll.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.util.Logger;

class GameDetailScrollStopListener
    implements com.evrovan.gamecenter.view.OnScrollStopListener
{

     GameDetailScrollStopListener(GameDetailActivity gamedetailactivity)
    {
        super();
        activity = gamedetailactivity;
    }

    @Override
    public void onScrollStopped(int i)
    {
        Logger.logVerbose(GameDetailActivity.TAG, "on stop scroll " + i);
        if(activity.hasExtraSections)
            activity.updateAnchorByScroll(i, false);
    }

    final GameDetailActivity activity;
}
