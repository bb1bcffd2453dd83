/*
 * Tells whether a server return code is one of three accepted codes; null gives false.
 */
package com.selmenix.android_new_energy_car.util;

/**
 * 返回码判断
 */
public class ReturnCodeUtil {

	/** 成功 */
	public static final String SUCCESS = "10000";

	/** "10000" 为成功; "10001"、"10004" 亦为有效应答,由调用方再区分 */
	public static boolean isResultSuccess(String returnCode) {
		return SUCCESS.equals(returnCode) || "10001".equals(returnCode)
				|| "10004".equals(returnCode);
	}
}
