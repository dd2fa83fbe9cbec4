/*
 * Keeps the dot indicators of GameDetailActivity in step with its ViewPager. When a page is
 * selected, that page's dot gets the selected drawable and every other dot gets the empty one.
 * Scroll callbacks do nothing.
 */
package com.evrovan.gamecenter.activity;

import android.support.v4.view.ViewPager;

import com.evrovan.gamecenter.R;

class GameDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final GameDetailActivity activity;

    GameDetailPageChangeListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.circleImages.length; i++) {
            // position must be below circleImages.length, or the array access throws.
            activity.circleImages[position].setBackgroundResource(R.drawable.dot_selected);
            if (position != i) {
                activity.circleImages[i].setBackgroundResource(R.drawable.dot_none);
            }
        }
    }
}
