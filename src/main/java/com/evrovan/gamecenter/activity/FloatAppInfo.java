/*
 * Data for one row of the float-switch list: app label, package name and whether the float is
 * enabled for that app.
 */
package com.evrovan.gamecenter.activity;

class FloatAppInfo {
	FloatAppInfo(FloatSettingActivity floatsettingactivity) {
		super();
		activity = floatsettingactivity;
	}

	String label;
	String packageName;
	boolean enabled;

	final FloatSettingActivity activity;
}
