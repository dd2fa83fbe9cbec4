package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.activity.RecommendAppActivity;
import com.evrovan.gamecenter.util.AppHelper;

/**
 * A tap on the recommendation banner above the wallpapers opens the recommended apps.
 */
class BannerClickListener implements View.OnClickListener {
    final ImageListView list;

    BannerClickListener(ImageListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.activity.startActivity(new Intent(list.activity, RecommendAppActivity.class));
        AppHelper.applyForwardTransition(list.activity);
    }
}
