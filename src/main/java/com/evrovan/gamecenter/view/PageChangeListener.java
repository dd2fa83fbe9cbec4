/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager: it records the scroll position, scrolls
 * the strip, marks the selected tab, and forwards every event to the strip's delegate listener
 * when one is set.
 */
package com.evrovan.gamecenter.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    PageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling is idle, aligns the strip to the current page with no partial offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Stores the position and fraction, then invalidates so the strip redraws with them.
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // The partial offset is that fraction of the current tab's width: a 120 px tab at offset
        // 0.25 gives 30 px.
        int xOffset = (int) (strip.tabsContainer
                .getChildAt(position).getWidth() * positionOffset);

        strip.scrollToChild(position, xOffset);

        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position,
                    positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int childCount = strip.tabsContainer.getChildCount();
        // Marks only the tab at position as selected and clears all others.
        for (int i = 0; i < childCount; i++) {
            strip.tabsContainer.getChildAt(i)
                    .setSelected(position == i);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
