/*
 * Animated scroll of the detail page to a section. Index 3 goes to the bottom, at content height
 * minus view height, and other indexes go to anchorPositions[index]; content 3000 with view 800
 * ends at 2200.
 */
package com.evrovan.gamecenter.activity;

class SectionScrollTask
    implements Runnable
{

     SectionScrollTask(GameDetailActivity gamedetailactivity, int i)
    {
        super();
        activity = gamedetailactivity;
        index = i;
    }

    public void run()
    {
        if(index == 3)
            activity.scrollView.animateScrollTo(activity.scrollContentHeight - activity.scrollViewHeight);
        else
            activity.scrollView.animateScrollTo(activity.anchorPositions[index]);
    }

    final GameDetailActivity activity;
    final int index;
}
