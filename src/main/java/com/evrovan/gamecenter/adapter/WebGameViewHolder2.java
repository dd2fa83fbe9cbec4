/*
 * Caches the play button, icon and two text views of one web game row, with a fixed reference to
 * its WebGameListAdapter.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WebGameViewHolder2 {
    final WebGameListAdapter adapter;
    View playButton;
    ImageView icon;
    TextView title;
    TextView info;

    WebGameViewHolder2(WebGameListAdapter webGameListAdapter) {
        this.adapter = webGameListAdapter;
    }
}
