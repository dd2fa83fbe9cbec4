/*
 * Exposes its own simple class name, "AfterUserCenterPageNames", as a constant string.
 */
package com.evrovan.gamecenter.stats;

public class AfterUserCenterPageNames {

	public static final String simpleName = AfterUserCenterPageNames.class.getSimpleName();
}
