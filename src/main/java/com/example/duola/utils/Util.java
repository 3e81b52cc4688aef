/*
 * Opens activities with a right-to-left slide, with or without one string extra, and tests strings
 * for null or zero length.
 */
package com.example.duola.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.duola.R;

public class Util {

	/** 打开界面，从右向左滑入 */
	public static void openActivityR2L(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
		// The transition applies to the launch that was just started, so it must come right after
		// startActivity.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 带一个参数打开界面，从右向左滑入 */
	public static void openActivityR2L(Activity activity, Class<?> cls, String key, String value) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key, value);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static boolean isNullOfString(String str) {
		// A string of only spaces has nonzero length, so it counts as not empty here.
		return str == null || str.length() == 0;
	}
}
