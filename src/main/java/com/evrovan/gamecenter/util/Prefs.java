/*
 * Static wrapper around one SharedPreferences file, gamecenter.cfg, opened with
 * MODE_MULTI_PROCESS. init must run first because every accessor dereferences appContext. Each
 * call fetches the preferences object again rather than keeping one, and every write uses commit,
 * so it is on disk before the method returns. The Alt methods reach the same file as the plain
 * ones; only the static field they assign differs.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private static final String PREF_FILENAME = "gamecenter.cfg";
	private static SharedPreferences prefs;
	private static SharedPreferences prefsAlt;
	private static Context appContext;
	public static void init(Context appcontext){
		// Keeping the application context rather than the caller's means an Activity passed here
		// is not held.
		appContext=appcontext.getApplicationContext();
	}

	public static void putInt(String key, int value) {
		// MODE_MULTI_PROCESS asks the platform to recheck the file for changes by other processes
		// when it is fetched, so fetching on each call picks those up.
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		// commit blocks until the write finishes and returns whether it succeeded; that result is
		// dropped here.
		prefs.edit().putInt(key, value).commit();
	}

	public static void putLong(String key, long value) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		prefs.edit().putLong(key, value).commit();
	}

	public static void putString(String key, String value) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		prefs.edit().putString(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean contains(String key) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.contains(key);
	}

	public static int getInt(String key, int defaultValue) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getInt(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getLong(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getString(key, defaultValue);
	}

	public static boolean getBooleanOrFalse(String key) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * A missing key gives "" rather than null, so callers such as DeviceUuid never receive null.
	 */
	public static String getStringOrEmpty(String key) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getString(key, "");
	}

	public static void putBooleanAlt(String key, boolean value) {
		prefsAlt = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		prefsAlt.edit().putBoolean(key, value).commit();
	}

	/**
	 * -1 marks a missing key, so a stored -1 cannot be told apart from no entry; contains tells
	 * them apart.
	 */
	public static int getIntOrMinusOne(String key) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getInt(key, -1);
	}

	public static long getLongOrMinusOne(String key) {
		prefs = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefs.getLong(key, -1);
	}

	/**
	 * Defaults to true, the reverse of getBooleanOrFalse, for flags that stay on until saved off.
	 */
	public static boolean getBooleanOrTrue(String key) {
		prefsAlt = appContext.getApplicationContext().getSharedPreferences(
				PREF_FILENAME, Context.MODE_MULTI_PROCESS);
		return prefsAlt.getBoolean(key, true);
	}
}
