/*
 * Caches the child views of one system message row with a fixed reference to the
 * SystemBroadcastAdapter that created it.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SystemBroadcastViewHolder {
    final SystemBroadcastAdapter adapter;

    ImageView typeIcon;
    ImageView picture;
    RelativeLayout picRoot;
    TextView title;
    TextView date;
    TextView desc;
    View videoIconRoot;

    SystemBroadcastViewHolder(SystemBroadcastAdapter systemBroadcastAdapter) {
        this.adapter = systemBroadcastAdapter;
    }
}
