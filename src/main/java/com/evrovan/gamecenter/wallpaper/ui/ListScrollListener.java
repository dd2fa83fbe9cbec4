/*
 * Refreshes the list's banner whenever row 0 is the first visible row. onScroll can fire
 * repeatedly, so refreshBanner may run many times while the top stays visible. Scroll-state
 * changes are ignored.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.widget.AbsListView;

import com.evrovan.gamecenter.util.Logger;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ImageListView list;

    ListScrollListener(ImageListView list) {
        this.list = list;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            Logger.logDebug(ImageListView.class.getSimpleName(), "firstVisibleItem == 0");
            list.refreshBanner();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
