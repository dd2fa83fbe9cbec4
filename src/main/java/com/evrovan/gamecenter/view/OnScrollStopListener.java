/*
 * Receives the vertical scroll position at which scrolling came to rest.
 */
package com.evrovan.gamecenter.view;

public interface OnScrollStopListener {
    void onScrollStopped(int y);
}
