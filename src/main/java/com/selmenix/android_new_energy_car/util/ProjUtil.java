/*
 * Reshapes time strings for display, gives an empty string for null, and returns other shapes as
 * they came.
 */
package com.selmenix.android_new_energy_car.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 项目显示工具
 */
public class ProjUtil {

	/** 去掉秒: "yyyy-MM-dd HH:mm:ss" 显示为 "yyyy-MM-dd HH:mm" */
	public static String subTime(String time) {
		if (time == null) {
			return "";
		}
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	/** "yyyyMMddHHmmss" 显示为 "yyyy-MM-dd HH:mm:ss",其他格式原样显示 */
	public static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		// Only exactly fourteen digits are reformatted. Parsing is lenient, so a month pair of 13
		// rolls into January of the next year instead of failing.
		if (time.matches("\\d{14}")) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat(
						"yyyyMMddHHmmss").parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}
}
