/*
 * Same targets as SectionScrollTask but jumps without animation: index 3 goes to content height
 * minus view height, other indexes to anchorPositions[index], always at x 0.
 */
package com.evrovan.gamecenter.activity;

class SectionScrollToTask
    implements Runnable
{

     SectionScrollToTask(GameDetailActivity gamedetailactivity, int i)
    {
        super();
        activity = gamedetailactivity;
        index = i;
    }

    public void run()
    {
        if(index == 3)
            activity.scrollView.scrollTo(0, activity.scrollContentHeight - activity.scrollViewHeight);
        else
            activity.scrollView.scrollTo(0, activity.anchorPositions[index]);
    }

    final GameDetailActivity activity;
    final int index;
}
