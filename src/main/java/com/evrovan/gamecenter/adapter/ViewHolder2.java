/*
 * Caches the views of one list row so getView looks them up only once, when the row is inflated,
 * and reuses them when the row is recycled.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.view.CoinBackgroundImageView;

class ViewHolder2 {
    CoinBackgroundImageView coinBackground;
    View giftHint;
    TextView giftDetailText;
    ImageView giftIcon;
    ImageView gameIcon;
    ImageView markIcon;
    TextView nameText;
    TextView timeText;
    ImageView coinIcon;
    TextView coinText;
    View contentLayout;
    View itemLayout;
    View openLayout;
    final LocalGameListAdapter adapter;

    ViewHolder2(LocalGameListAdapter adapter) {

        this.adapter = adapter;
    }

}
