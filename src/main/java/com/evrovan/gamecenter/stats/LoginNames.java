/*
 * Exposes the simple class name of LoginActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.LoginActivity;

public class LoginNames {

	public static final String simpleName = LoginActivity.class.getSimpleName();
}
