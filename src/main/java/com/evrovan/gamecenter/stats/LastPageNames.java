/*
 * Exposes its own simple class name, "LastPageNames", as a constant string.
 */
package com.evrovan.gamecenter.stats;

public class LastPageNames {

	public static final String simpleName = LastPageNames.class.getSimpleName();
}
