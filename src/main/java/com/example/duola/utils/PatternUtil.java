/*
 * Checks a string against one precompiled pattern: exactly 11 digits, starting with 1 and then a
 * digit from 3 to 9. Null returns false without reaching the matcher.
 */
package com.example.duola.utils;

import java.util.regex.Pattern;

public class PatternUtil {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 是否是大陆手机号 */
	public static boolean patternPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
