/*
 * Opens ImagePreviewActivity for the clicked thumbnail, passing the adapter's whole thumbnail list
 * and the flat position. The adapter's context is cast to Activity, so the adapter must be created
 * with an Activity context.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.util.AppHelper;

class ThumbnailClickListener implements View.OnClickListener {
    final ThumbnailAdapter adapter;
    final int position;

    ThumbnailClickListener(ThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("thumbnails", adapter.thumbnails);
        intent.putExtra("position", position);
        AppHelper.startActivityAndAnimate((Activity)adapter.context, intent);
    }
}
