/*
 * Handles the back button of the image pager: it finishes the adapter's context through
 * ImageLoader2 when that context is an Activity, and does nothing otherwise.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Activity;
import android.view.View;

import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;

class CloseClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;

    CloseClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof Activity) {
            ImageLoader2.finishActivity((Activity) adapter.context);
        }
    }
}
