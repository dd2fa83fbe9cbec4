/*
 * Holds the image view and button of one carousel page for LoopPagerAdapter, plus the adapter that
 * created it.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.Button;

import com.android.volley.toolbox.NetworkImageView;

class LoopViewHolder {
    public NetworkImageView iconView;

    public Button button;

    final LoopPagerAdapter adapter;

    LoopViewHolder(LoopPagerAdapter pagerAdapter) {
        this.adapter = pagerAdapter;
    }
}
