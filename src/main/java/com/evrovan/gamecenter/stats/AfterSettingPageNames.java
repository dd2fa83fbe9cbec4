/*
 * Exposes its own simple class name, "AfterSettingPageNames", as a constant string.
 */
package com.evrovan.gamecenter.stats;

public class AfterSettingPageNames {

	public static final String simpleName = AfterSettingPageNames.class.getSimpleName();
}
