/*
 * Holds the views of one guess list row, looked up once in GuessListAdapter.getView and stored as
 * the row's tag so recycled rows skip findViewById. The fields cover the main game info, the
 * download status widgets, the three related-game slots, and the loading and loading-failure
 * layouts that bindRelativeItems switches between.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.view.CircleProgressBar;

public class ViewHolder {
	public View expandToggleButton;

	public ImageView iconImage;
	public TextView nameText;
	public TextView infoText;

	public TextView apkSizeText;
	public TextView statusText;
	public CircleProgressBar progressBar;
	public ImageView statusIcon;
	public ImageView ratingImage;

	public View infoLayout;

	public TextView guess1Title;
	public TextView guess2Title;
	public TextView guess3Title;
	public ImageView guess1Image;
	public ImageView guess2Image;
	public ImageView guess3Image;
	public View loadingFailLayout;
	public View loadingLayout;
	public View guessLayout1;
	public View guessLayout2;
	public View guessLayout3;
}
