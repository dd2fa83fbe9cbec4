/*
 * Exposes the simple class name of MainActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.MainActivity;

public class MainNames {

	public static final String simpleName = MainActivity.class.getSimpleName();
}
