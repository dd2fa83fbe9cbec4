/*
 * Holds one row's title, subtitle, icon and margin icon views, plus its download and info areas.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	public TextView titleText;
	public TextView subtitleText;
	public ImageView iconView;
	public ImageView iconMarginView;

	public View downloadLayout;
	public View infoLayout;

}
