/*
 * Holds the WeChat application ID as a shared string constant.
 */
package com.selmenix.android_new_energy_car.common;

/**
 * 微信处理信息
 */
public class WeChatConstants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
}
