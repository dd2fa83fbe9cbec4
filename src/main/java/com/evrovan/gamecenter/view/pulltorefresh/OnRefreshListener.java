package com.evrovan.gamecenter.view.pulltorefresh;

import android.view.View;

/**
 * Told when the user has pulled the view far enough and let go.
 */
public interface OnRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
