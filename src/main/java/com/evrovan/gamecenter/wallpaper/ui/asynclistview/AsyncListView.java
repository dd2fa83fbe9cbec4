package com.evrovan.gamecenter.wallpaper.ui.asynclistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView whose rows get their slow content (images) through an {@link ItemManager}: after
 * each layout, and when scrolling comes to rest, the visible rows and a few below are loaded off
 * the main thread.
 */
public class AsyncListView extends ListView implements AbsListView.OnScrollListener {
    private ItemManager itemManager;
    private OnScrollListener userScrollListener;

    public AsyncListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setItemManager(ItemManager itemManager) {
        this.itemManager = itemManager;
        itemManager.setListView(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (itemManager != null) {
            itemManager.update();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && itemManager != null) {
            itemManager.update();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
