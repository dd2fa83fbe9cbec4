/*
 * Exposes the simple class name of FloatSettingActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.FloatSettingActivity;

public class FloatSettingNames {

	public static final String simpleName = FloatSettingActivity.class.getSimpleName();
}
