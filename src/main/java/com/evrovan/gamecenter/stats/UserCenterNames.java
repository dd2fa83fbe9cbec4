/*
 * Exposes the simple class name of UserCenterActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.UserCenterActivity;

public class UserCenterNames {

	public static final String simpleName = UserCenterActivity.class.getSimpleName();
}
