/*
 * Checks whether a push tag or alias uses only allowed characters, and whether the device has a
 * connected active network.
 */
package com.selmenix.android_new_energy_car.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 推送别名与网络判断
 */
public class ExampleUtil {

	private static final Pattern TAG_ALIAS = Pattern
			.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

	/** 别名只允许汉字、字母、数字及 _!@#$&*+=.| */
	public static boolean isValidTagAndAlias(String s) {
		// Null fails before any matching, and the empty string also fails because the pattern
		// needs at least one character.
		return s != null && TAG_ALIAS.matcher(s).matches();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
