/*
 * Holds the three child views of one hot-word grid cell, so HotWordsAdapter can refill a recycled
 * cell without looking its views up again.
 */
package com.evrovan.gamecenter.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class HotWordViewHolder {
    final HotWordsAdapter adapter;
    ImageView arrowView;
    TextView tagView;
    TextView titleView;

    HotWordViewHolder(HotWordsAdapter hotWordsAdapter) {
        this.adapter = hotWordsAdapter;
    }
}
