/*
 * Caches the child views of one gift pack row, including the sold-out header and the price views,
 * with a fixed reference to its GiftPackAdapter.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class GiftPackViewHolder2 {
    final GiftPackAdapter adapter;
    /**
     * The sold-out history header.
     */
    View historyLayout;
    ImageView icon;
    TextView name;
    RatingBar ratingBar;
    TextView remain;
    TextView price;
    ImageView priceIcon;
    View infoLayout;

    GiftPackViewHolder2(GiftPackAdapter adapter) {
        this.adapter = adapter;
    }
}
