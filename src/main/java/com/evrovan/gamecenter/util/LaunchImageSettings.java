/*
 * Stores launch image settings in Prefs: an integer version defaulting to 0, start and end times
 * kept as strings defaulting to empty, an image URL that is only written here, and a boolean event
 * flag defaulting to false. Values are stored as given, with no parsing or checking of the time
 * strings.
 */
package com.evrovan.gamecenter.util;

public class LaunchImageSettings {

	/**
	 * Stored values are found only under this exact string, spelled verson.
	 */
	private static final String KEY_LAUNCH_IMG_VERSON = "com.evrovan.gamecenter.util.Settings.AppConfigSettings.launch_img_verson";

	private static final String KEY_LAUNCH_IMG_STARTTIME = "com.evrovan.gamecenter.util.Settings.AppConfigSettings.LAUNCH_IMG_STARTTIME";
	private static final String KEY_LAUNCH_IMG_ENDTIME = "com.evrovan.gamecenter.util.Settings.AppConfigSettings.LAUNCH_IMG_ENDTIME";
	private static final String KEY_LAUNCH_IMG_URL = "com.evrovan.gamecenter.util.Settings.AppConfigSettings.LAUNCH_IMG_URL";

	private static final String KEY_LAUNCH_NATIONALDAY_ACTIVITY = "com.evrovan.gamecenter.util.Settings.AppConfigSettings.LAUNCH_NATIONALDAY_ACTIVITY";


	public static void setLaunchImageVersion(int verson) {
		Prefs.putInt(KEY_LAUNCH_IMG_VERSON, verson);
	}

	public static int getLaunchImageVersion() {
		return Prefs.getInt(KEY_LAUNCH_IMG_VERSON, 0);
	}

	public static void setLaunchImageStartTime(String startTime) {
		Prefs.putString(KEY_LAUNCH_IMG_STARTTIME, startTime);
	}

	public static String getLaunchImageStartTime() {
		// Returned as stored; an empty string means none was stored.
		return Prefs.getString(KEY_LAUNCH_IMG_STARTTIME, "");
	}

	public static void setLaunchImageEndTime(String endTime) {
		Prefs.putString(KEY_LAUNCH_IMG_ENDTIME, endTime);
	}

	public static String getLaunchImageEndTime() {
		return Prefs.getString(KEY_LAUNCH_IMG_ENDTIME, "");
	}

	public static void setLaunchImageUrl(String url) {
		Prefs.putString(KEY_LAUNCH_IMG_URL, url);
	}

	public static void setNationalDayActivity(boolean isNational) {
		Prefs.putBoolean(KEY_LAUNCH_NATIONALDAY_ACTIVITY, isNational);
	}

	public static boolean isNationalDayActivity() {
		return Prefs.getBoolean(KEY_LAUNCH_NATIONALDAY_ACTIVITY, false);
	}
}
