package com.evrovan.gamecenter.view.pulltorefresh;

/**
 * Receives the new scroll position of a scroll view.
 */
public interface PullScrollListener {
    void onScrollChanged(int l, int t);
}
