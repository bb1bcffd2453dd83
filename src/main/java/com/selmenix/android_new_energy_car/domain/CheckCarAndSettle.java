/*
 * Settlement reply with the order number, order type and settled balance, all strings. Unlike most
 * replies here, it does not extend ResultInfo.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Settlement reply after the car check.
 */
public class CheckCarAndSettle {

	private String appNo;
	private String orderType;
	private String settleBal;

	public String getAppNo() {
		return appNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getSettleBal() {
		return settleBal;
	}
}
