/*
 * Caches the views of one installed-app row, so DownloadItemAdapter looks them up once per
 * inflated row and reuses them when the row is recycled, along with a reference to that adapter.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
	final DownloadItemAdapter adapter;
	RelativeLayout layoutRoot;
	ImageView icon;
	ProgressBar progressBar;
	TextView titleText;
	TextView descriptionFirst;
	TextView descriptionSecond;
	ImageView statusIcon;
	ImageView feedbackIcon;
	TextView statusText;
	TextView feedbackText;
	View feedbackLayout;
	View rightLayout;
	View leftLayout;
	
	
	ItemViewHolder(DownloadItemAdapter adapter) {
		this.adapter = adapter;
	}
}
