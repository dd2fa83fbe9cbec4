/*
 * Stores one integer help flag in Prefs, read back through Prefs.getIntOrMinusOne.
 */
package com.evrovan.gamecenter.util;

public class HelpFlagSettings {
	private static final String KEY_APP_SETTING_HELPFLAG = "app_setting_helpflag";
	
	public static int getHelpFlag() {
		return Prefs.getIntOrMinusOne(KEY_APP_SETTING_HELPFLAG);
	}
	
	public static void setHelpFlag(int flag) {
		Prefs.putInt(KEY_APP_SETTING_HELPFLAG, flag);
	}
}
