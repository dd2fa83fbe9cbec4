/*
 * Exposes the simple class name of GameDetailActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.GameDetailActivity;

public class GameDetailNames {

	public static final String simpleName = GameDetailActivity.class.getSimpleName();
}
