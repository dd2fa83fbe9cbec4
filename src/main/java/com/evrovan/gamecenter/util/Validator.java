/*
 * Format checks for login input; both throw IllegalArgumentException on null or empty input
 * instead of returning false.
 */
package com.evrovan.gamecenter.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validator {
	/**
	 * An optional leading 0 then exactly 11 digits: "12345678901" passes, "1234567890" fails.
	 */
	private static Pattern phonePattern = Pattern.compile("^0?\\d{11}$");
	private static Pattern passwordPattern = Pattern.compile("[0-9A-Za-z]{6,16}");

	public static boolean isValidPassword(String passwd) {
		if (TextUtils.isEmpty(passwd))
			throw new IllegalArgumentException(
					"phonenumber cant be null or empty");
		return passwordPattern.matcher(passwd).matches();
	}

	public static boolean isValidPhone(String phone) {

		if (TextUtils.isEmpty(phone))
			throw new IllegalArgumentException(
					"phonenumber cant be null or empty");
		return phonePattern.matcher(phone).matches();
	}

}
