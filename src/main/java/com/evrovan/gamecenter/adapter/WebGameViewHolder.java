/*
 * Holds one web-game row's views and its current list position, plus the adapter that created it.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class WebGameViewHolder {

    int position;
    TextView categoryView;
    TextView nameView;
    TextView peopleCountView;
    NetworkImageView iconView;
    View playButton;

    final WebGameAdapter adapter;

    WebGameViewHolder(WebGameAdapter adapter) {
        this.adapter = adapter;
    }
}
