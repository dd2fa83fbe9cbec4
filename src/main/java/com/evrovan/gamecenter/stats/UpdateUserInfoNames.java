/*
 * Exposes the simple class name of UpdateUserInfoActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.UpdateUserInfoActivity;

public class UpdateUserInfoNames {

	public static final String simpleName = UpdateUserInfoActivity.class.getSimpleName();
}
