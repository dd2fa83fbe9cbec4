/*
 * Keeps the page dots of DetailPicActivity in step with the pager: on page selection the chosen
 * dot gets dot_selected and every other dot gets dot_none. The scroll callbacks do nothing.
 */
package com.evrovan.gamecenter.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.evrovan.gamecenter.R;

class DetailPicPageListener
    implements OnPageChangeListener
{

     DetailPicPageListener(DetailPicActivity detailpicactivity)
    {
        super();
        activity = detailpicactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * For example, selecting page 1 of 3 marks dot 1 and clears dots 0 and 2; indicators needs an
     * entry for every page index.
     */
    public void onPageSelected(int i)
    {
        for(int j = 0; j < activity.indicators.length; j++)
        {
            activity.indicators[i].setBackgroundResource(R.drawable.dot_selected);
            if(i != j)
                activity.indicators[j].setBackgroundResource(R.drawable.dot_none);
        }

    }

    final DetailPicActivity activity;
}
