/*
 * Exposes its own simple class name, "AfterPlayGamePageNames", as a constant string.
 */
package com.evrovan.gamecenter.stats;

public class AfterPlayGamePageNames {

	public static final String simpleName = AfterPlayGamePageNames.class.getSimpleName();
}
