/*
 * Caches the name, price and content views of an item_drawer_giftpack row.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.TextView;

final class GiftPackHolder {
	TextView nameView = null;
	TextView priceView = null;
	TextView contentView = null;
}
