/*
 * Caches the checkbox, label, icon and cover views of one float-switch row, so
 * FloatAppAdapter.getView skips the lookups for a recycled view.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FloatAppViewHolder {

     FloatAppViewHolder(FloatAppAdapter floatappadapter)
    {
        super();
        owner = floatappadapter;
    }

    CheckBox checkBox;
    TextView label;
    ImageView icon;
	View cover;
	final FloatAppAdapter owner;
}
