/*
 * Caches a gift row's four child views in the row tag for DetailGiftAdapter.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

final class DetailGiftHolder {
	TextView titleView = null;
	RatingBar ratingBar = null;
	TextView countView = null;
	TextView priceView = null;
}
