/*
 * Exposes the simple class name of SettingAcitivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.SettingAcitivity;

public class SettingNames {

	public static final String simpleName = SettingAcitivity.class.getSimpleName();
}
