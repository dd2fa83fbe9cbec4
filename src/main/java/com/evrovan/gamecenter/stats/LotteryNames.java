package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.LotteryActivity;

public class LotteryNames {

	/**
	 * Simple class name only, so renaming the activity changes this value.
	 */
	public static final String simpleName = LotteryActivity.class.getSimpleName();
}
