/*
 * Keeps the last login user, login state and account in Prefs under short plain keys.
 */
package com.evrovan.gamecenter.util;

public class LoginSettings {

	private static final String KEY_LAST_LOGIN_USER = "last_login_user";
	private static final String KEY_LAST_LOGIN_STATE = "last_login_state";
	private static final String KEY_LAST_LOGIN_USER_ACCOUNT = "last_login_user_account";

	public static String getLastLoginUser() {
		// Reads through getStringOrEmpty, unlike getLastLoginUserAccount, which passes an explicit
		// null default and can return null.
		return Prefs.getStringOrEmpty(KEY_LAST_LOGIN_USER);
	}

	public static void setLastLoginUser(String user) {
		Prefs.putString(KEY_LAST_LOGIN_USER, user);
	}

	public static void setLastLoginState(boolean isLogin) {
		Prefs.putBoolean(KEY_LAST_LOGIN_STATE, isLogin);
	}

	public static boolean isLastLoginState() {
		return Prefs.getBooleanOrFalse(LoginSettings.KEY_LAST_LOGIN_STATE);
	}

	public static void setLastLoginUserAccount(String userAccount) {
		Prefs.putString(KEY_LAST_LOGIN_USER_ACCOUNT, userAccount);
	}
	
	public static String getLastLoginUserAccount() {
		return Prefs.getString(KEY_LAST_LOGIN_USER_ACCOUNT, null);
	}
}
