/*
 * Holds a row's child views, found once when the row is inflated, plus a fixed reference to the
 * adapter that created it.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class BaodianViewHolder {
    final BaodianAdapter adapter;
    ImageView pic;
    ImageView broadcastIcon;
    TextView title;
    View picRoot;
    TextView date;
    TextView desc;

    BaodianViewHolder(BaodianAdapter baodianAdapter) {
        this.adapter = baodianAdapter;
    }
}
