/*
 * Toggles the container's operate view on a click, but not while the image still shows a
 * PlaceholderDrawable.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;

import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

class ImageClickListener implements View.OnClickListener {
    final ImageViewGroup container;

    ImageClickListener(ImageViewGroup container) {
        this.container = container;
    }
    @Override
    public void onClick(View v) {
        if(!(container.imageView.getDrawable() instanceof PlaceholderDrawable)) {
            container.toggleOperateView();
        }
    }
}
