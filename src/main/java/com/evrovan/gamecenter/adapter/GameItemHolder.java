package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.view.CircleProgressBar;

/**
 * Cached child views of one item_common_gamelist row, kept as the row's tag by GameListAdapter.
 * Bit 6 of the adapter's flags picks iconView (with the rank number) or iconMarginView.
 */
public class GameItemHolder {
	public View downloadLayout;
	public View infoLayout;

	public ImageView iconView;
	public ImageView iconMarginView;
	public ImageView statusIcon;
	public ImageView ratingIcon;

	public TextView infoText;
	public TextView nameText;
	public TextView statusText;
	public TextView apkSizeText;
	public TextView listIdText;

	public CircleProgressBar progressBar;
}
