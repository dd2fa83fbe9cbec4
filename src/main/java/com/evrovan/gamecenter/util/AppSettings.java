/*
 * Typed static getters and setters for app preferences, each pair sharing one literal key passed
 * to Prefs, plus two relative directory paths for apks and images. Each getter supplies its own
 * default, which holds until the setter has stored a value, and several accessors also log the
 * value through Logger.logVerbose.
 */
package com.evrovan.gamecenter.util;

import java.io.File;

public class AppSettings {

	/**
	 * Joined with File.separator into a relative path with no root, such as gamecenter/apks.
	 */
	public static final String apkDirectory = "gamecenter" + File.separator
			+ "apks";
	public static final String imageDirectory = "gamecenter"
			+ File.separator + "images";

	public static void setLastMyAppVersionCode(int code) {
		Prefs.putInt("last_myapp_version_code", code);
	}

	public static int getLastMyAppVersionCode() {
		// 0 when no version code has been stored yet.
		return Prefs.getInt("last_myapp_version_code", 0);
	}

	public static void setIsCreatedFolder(boolean isCreate) {
		Logger.logVerbose("settings", "IS_CREATED_FOLDER:" + isCreate);
		Prefs.putBoolean("is_created_folder", isCreate);
	}

	public static boolean isCreatedFolder() {
		Logger.logVerbose(
				"settings",
				"IS_CREATED_FOLDER:"
						+ Prefs.getBoolean(
								"is_created_folder", true));
		return Prefs.getBoolean("is_created_folder", false);
	}

	public static void setIsFirstOpenApp(boolean isFirstOpen) {
		Logger.logVerbose("settings", "setIsFirstOpenApp:" + isFirstOpen);
		Prefs.putBoolean("is_first_open_app", isFirstOpen);
	}

	public static boolean isFirstOpenApp() {
		Logger.logVerbose(
				"settings",
				"getIsFirstOpenApp:"
						+ Prefs.getBoolean("is_first_open_app", true));
		// Defaults to true, so an install that never stored false counts as a first open.
		return Prefs.getBoolean("is_first_open_app", true);
	}

	public static void setDeleteApkAfterInstall(boolean isDelete) {
		Prefs.putBoolean("is_delete_apkfile_after_install", isDelete);
	}

	public static boolean isDeleteApkAfterInstall() {
		return Prefs.getBoolean("is_delete_apkfile_after_install", false);
	}

	public static void setAutoInstallAfterDownload(boolean isAuto) {
		Prefs.putBoolean("is_auto_install_after_download", isAuto);
	}

	public static boolean isAutoInstallAfterDownload() {
		return Prefs.getBoolean("is_auto_install_after_download", true);
	}

	public static void setAutoClearMemoryWhenGameOpen(boolean isClearGroup) {
		Prefs.putBoolean("is_auto_clear_memory_when_game_open", isClearGroup);
	}

	/**
	 * Like the auto-install, Wi-Fi reminder, notification bar and float switches, this defaults to
	 * true when unset.
	 */
	public static boolean isAutoClearMemoryWhenGameOpen() {
		return Prefs.getBoolean("is_auto_clear_memory_when_game_open", true);
	}

	public static void setNotWifiEnvironmentRemind(boolean isRemind) {
		// The key keeps its spelling as written; the getter reads the same literal, and changing
		// only one side makes the getter fall back to its default.
		Prefs.putBoolean("is_not_wifi_evnironment_remind",
				isRemind);
	}

	public static boolean isNotWifiEnvironmentRemind() {
		return Prefs.getBoolean("is_not_wifi_evnironment_remind", true);
	}

	public static void setSendMsgToNotificationBar(boolean isRemind) {
		Prefs.putBoolean("is_send_msg_to_notifycationbar",
				isRemind);
	}

	public static boolean isSendMsgToNotificationBar() {
		return Prefs.getBoolean("is_send_msg_to_notifycationbar", true);
	}


	public static void setWebUserAgentConfig(String value) {
		Logger.logVerbose("WapUserAgentUtil", "wap_useragent_config:" + value);
		Prefs.putString("web_useragent_config", value);
	}


	public static String getWebUserAgentConfig() {
		Logger.logVerbose(
				"WapUserAgentUtil",
				"wap_useragent_config:"
						+ Prefs.getString("web_useragent_config", ""));
		// Empty string when no config has been stored.
		return Prefs.getString("web_useragent_config", "");

	}

	public static void setLastClearCacheTime(long time) {

		// Written by AppHelper.makeClearedToast on every clean, before it uses the previous value.
		Prefs.putLong("last_clear_cache_time", time);
	}

	public static long getLastClearCacheTime() {
		// The default of 0 makes the first elapsed-time check in makeClearedToast exceed five
		// minutes.
		return Prefs.getLong("last_clear_cache_time", 0L);
	}

	public static void setSwitcher(String value) {

		Logger.logVerbose("SWITCHER", "SWITCHER:" + value);
		Prefs.putString("switcher", value);
	}


	public static String getSwitcher() {
		Logger.logVerbose("SWITCHER",
				"SWITCHER:" + Prefs.getString("switcher", ""));
		return Prefs.getString("switcher", "");
	}

	public static void setStartPageRecommendTag(int tag) {
		Prefs.putInt("startpage_recommend_tag", tag);
	}
	
	public static int getStartPageRecommendTag() {
		// Reads the key twice, once for the log and once for the result, with default 0 both
		// times.
		Logger.logVerbose("settings", "startpage_recommend_tag:"+ Prefs.getInt("startpage_recommend_tag", 0));
		return Prefs.getInt("startpage_recommend_tag", 0);
	}

	public static void setOpenAllFloatSwitch(boolean isOpenAll) {
		Prefs.putBoolean("open_all_float_switch", isOpenAll);
	}

	public static boolean isOpenAllFloatSwitch() {
		return Prefs.getBoolean("open_all_float_switch", true);
	}
}
