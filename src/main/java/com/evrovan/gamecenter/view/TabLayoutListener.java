/*
 * Runs once after layout to sync a PagerSlidingTabStrip with its pager: it unregisters itself,
 * scrolls the strip to the pager's current page and marks only that tab selected.
 */
package com.evrovan.gamecenter.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        // Before Jelly Bean only removeGlobalOnLayoutListener exists; removing the listener first
        // keeps later layout passes from running this again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }

        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);

        int tabCount = strip.tabsContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            strip.tabsContainer.getChildAt(i).setSelected(i == strip.currentPosition);
        }
    }
}
