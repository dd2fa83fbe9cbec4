/*
 * Caches a floating raider row's source and title views in the row tag.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.TextView;

final class FloatRaiderHolder {
	TextView sourceView = null;
	TextView titleView = null;
}
