/*
 * Caches the child views of a floating gift pack row, including the history header and the info
 * layout, in the row tag for FloatGiftPackAdapter.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class FloatGiftPackHolder {
	View historyLayout = null;
	TextView nameView = null;
	TextView remainView = null;
	TextView priceView = null;
	ImageView icon = null;
	RatingBar ratingBar = null;
	View infoLayout = null;
}
