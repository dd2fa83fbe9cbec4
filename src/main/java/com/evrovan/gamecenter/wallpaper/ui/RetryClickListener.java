/*
 * Handles the retry button that is set after a failed load; a click calls the list's
 * loadWallpapers again through the handler that installed it.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final PullDownHandler handler;

    RetryClickListener(PullDownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.listView.loadWallpapers();
    }
}
