/*
 * Exposes its own simple class name, "AfterMainPageNames", as a constant string.
 */
package com.evrovan.gamecenter.stats;

public class AfterMainPageNames {

	public static final String simpleName = AfterMainPageNames.class.getSimpleName();
}
