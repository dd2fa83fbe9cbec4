/*
 * Caches the type and title views of an item_drawer_raider row.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.TextView;

final class RaiderHolder {
	TextView typeView = null;
	TextView titleView = null;
}
