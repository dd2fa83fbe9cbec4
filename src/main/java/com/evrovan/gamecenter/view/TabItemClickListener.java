/*
 * On click, switches the strip's pager to this tab's index, animating when the strip's
 * smoothScroll flag is set.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int index;

    TabItemClickListener(PagerSlidingTabStrip strip, int index) {
        this.strip = strip;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(index, strip.smoothScroll);
    }
}
