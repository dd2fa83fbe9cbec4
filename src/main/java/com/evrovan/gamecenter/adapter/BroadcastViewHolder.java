/*
 * Holds the child views of one broadcast row together with a fixed reference to the
 * BroadcastAdapter that created it.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BroadcastViewHolder {
    final BroadcastAdapter adapter;

    TextView typeIcon;
    ImageView pic;
    TextView title;
    TextView date;
    TextView desc;
    View videoIconRoot;
    View picRoot;

    BroadcastViewHolder(BroadcastAdapter broadcastAdapter) {
        this.adapter = broadcastAdapter;

    }
}
