/*
 * Exposes the simple class name of RegistActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.RegistActivity;

public class RegistNames {

	public static final String simpleName = RegistActivity.class.getSimpleName();
}
