/*
 * Exposes the simple class name of GuessListActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.GuessListActivity;

public class GuessListNames {

	public static final String simpleName = GuessListActivity.class.getSimpleName();
}
