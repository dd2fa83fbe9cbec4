package com.evrovan.gamecenter.view;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * Shows a drawable in place of the word it spans (the lottery word in the lottery dialog).
 */
public class LotterySpan extends ImageSpan {

	public LotterySpan(Context context, int drawableRes) {
		super(context, drawableRes);
	}
}
