/*
 * Holds the checkbox, icon, title and size label of one RecommendAppAdapter row, plus the adapter
 * that created it.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {

    CheckBox checkBox;
    ImageView iconView;
    TextView titleView;
    TextView downCountView;

    final RecommendAppAdapter owner;

    RecommendViewHolder(RecommendAppAdapter owner) {
        this.owner = owner;
    }
}
