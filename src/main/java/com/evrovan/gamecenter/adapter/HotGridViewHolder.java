/*
 * Caches the icon, name and rating views of one hot grid cell.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

 class HotGridViewHolder {
    NetworkImageView icon;
    TextView name;
    RatingBar rating;
}
