/*
 * Exposes the simple class name of PlayGameActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.PlayGameActivity;

public class PlayGameNames {

	public static final String simpleName = PlayGameActivity.class.getSimpleName();
}
