/*
 * Receives the description for one pager page and writes it into that page's info text. A failure
 * clears the text, and a null success leaves it unchanged.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import com.evrovan.gamecenter.network.ApiCallback;

class DescriptionCallback implements ApiCallback {

    final ImagePagerAdapter adapter;

    final ImageViewGroup view;

    DescriptionCallback(ImagePagerAdapter adapter, ImageViewGroup view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onFailure(int status, String info) {
        view.getInfoText().setText("");
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            // The payload is cast to String, so any other type throws ClassCastException.
            view.getInfoText().setText((String)obj);
        }
    }
}
