/*
 * Stores and reads named boolean flags through Prefs.putBooleanAlt and Prefs.getBooleanOrTrue.
 */
package com.evrovan.gamecenter.util;

public class SettingsFlags {

	public static void putFlag(String name, boolean b) {
		Prefs.putBooleanAlt(name, b);
	}

	public static boolean hasFlag(String name) {
		return Prefs.getBooleanOrTrue(name);
	}

}
