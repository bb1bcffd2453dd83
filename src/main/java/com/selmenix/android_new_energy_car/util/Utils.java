/*
 * Shared helpers for blank checks, toasts through the application context, number and money
 * formatting, time differences and stamps, the external storage path and a network check.
 */
package com.selmenix.android_new_energy_car.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.selmenix.android_new_energy_car.common.JdaApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 通用工具类
 */
public class Utils {

	/**
	 * These hold the digit words, the unit words inside a group of four digits, and a group word
	 * for each further four digits of the integer part.
	 */
	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] GROUPS = { "", "万", "亿", "万亿" };

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	public static boolean isNotNull(Double d) {
		return d != null;
	}

	public static void showToast(String msg) {
		Toast.makeText(JdaApplication.context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 保留两位小数 */
	public static String FormatNum(double num) {
		// The result always has two decimals, so 12 gives 12.00, and the decimal separator follows
		// the default locale.
		return new DecimalFormat("0.00").format(num);
	}

	/** 金额转为中文大写,如 1234.5 为 壹仟贰佰叁拾肆元伍角 */
	public static String digitUppercase(double money) {
		// Works in hundredths of the absolute amount, rounded, and the minus sign is added back at
		// the end.
		long fen = Math.round(Math.abs(money) * 100);
		String s = Long.toString(fen / 100);
		int jiao = (int) (fen / 10 % 10);
		int f = (int) (fen % 10);
		StringBuilder sb = new StringBuilder();
		// zero marks a run of zero digits after a written digit, and the next non-zero digit
		// writes a single 零 for the whole run, so 10005 gives 壹万零伍元整.
		boolean zero = false;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			int pos = s.length() - 1 - i;
			if (d == 0) {
				zero = sb.length() > 0;
			} else {
				if (zero) {
					sb.append(DIGITS[0]);
					zero = false;
				}
				sb.append(DIGITS[d]).append(UNITS[pos % 4]);
			}
			// A group word follows each fourth digit from the right only when its group of up to
			// four digits isn't all zero, so 100000000 gets 亿 but no 万.
			if (pos % 4 == 0 && pos > 0
					&& Long.parseLong(s.substring(Math.max(0, i - 3), i + 1)) > 0) {
				sb.append(GROUPS[pos / 4]);
			}
		}
		if (sb.length() > 0) {
			sb.append("元");
		}
		// With no jiao and no fen the text ends in 整, and an amount of 0 comes out as 零元整.
		if (jiao == 0 && f == 0) {
			if (sb.length() == 0) {
				sb.append(DIGITS[0]).append("元");
			}
			sb.append("整");
		} else {
			if (jiao > 0) {
				sb.append(DIGITS[jiao]).append("角");
			} else if (sb.length() > 0) {
				sb.append(DIGITS[0]);
			}
			if (f > 0) {
				sb.append(DIGITS[f]).append("分");
			}
		}
		return (money < 0 ? "负" : "") + sb.toString();
	}

	/** 两个时间(yyyy-MM-dd HH:mm)之差,如 1天2小时 */
	public static String getTimeSubtraction(String endTime, String startTime) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// Counts whole minutes between the two times: 1590 minutes gives 1天2小时30分钟, and a gap
			// of zero gives 0分钟.
			long minutes = (df.parse(endTime).getTime() - df.parse(startTime).getTime()) / 60000;
			long days = minutes / (24 * 60);
			long hours = minutes % (24 * 60) / 60;
			long mins = minutes % 60;
			String result = "";
			if (days > 0) {
				result += days + "天";
			}
			if (hours > 0) {
				result += hours + "小时";
			}
			if (mins > 0 || result.equals("")) {
				result += mins + "分钟";
			}
			return result;
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 以当前时间命名文件用 */
	public static String getVideoDate() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** 请求流水号:时间加4位随机数 */
	public static String getSerialNum() {
		// Seventeen timestamp digits followed by a random number from 1000 to 9999 make 21
		// characters in all.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
				+ (1000 + new Random().nextInt(9000));
	}

	public static String getSdcardDir() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean isNetWorkOk(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
