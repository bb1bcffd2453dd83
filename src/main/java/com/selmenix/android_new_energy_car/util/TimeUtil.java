/*
 * Orders two minute-precision time strings by parsing both with one format in the default time
 * zone.
 */
package com.selmenix.android_new_energy_car.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间工具
 */
public class TimeUtil {

	/** 比较两个时间(yyyy-MM-dd HH:mm): 前者早返回-1,相同返回0,晚返回1 */
	public static int compareTime(String time1, String time2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			long t1 = df.parse(time1).getTime();
			long t2 = df.parse(time2).getTime();
			return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure also returns 0, the same value as two equal times.
			return 0;
		}
	}
}
