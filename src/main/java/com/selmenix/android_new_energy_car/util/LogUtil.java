/*
 * Writes error-level log lines under one fixed tag, and a null message is logged as the text null.
 */
package com.selmenix.android_new_energy_car.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	private static final String TAG = "Long";

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}
}
