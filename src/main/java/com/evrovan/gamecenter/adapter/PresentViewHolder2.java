/*
 * Caches the icon and name views of one present row for GiftPackAdapter.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PresentViewHolder2 {
    final GiftPackAdapter adapter;
    ImageView icon;
    TextView name;

    PresentViewHolder2(GiftPackAdapter adapter) {
        this.adapter = adapter;
    }
}
