/*
 * Caches the three views of a golden gift row and keeps a reference to the adapter that created
 * it.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoldenGiftViewHolder {
    TextView title;
    TextView desc;
    ImageView icon;
    final GoldenGiftAdapter outer;

    GoldenGiftViewHolder(GoldenGiftAdapter goldengiftadapter) {
        outer = goldengiftadapter;
    }
}
