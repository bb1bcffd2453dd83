/*
 * Read-only spending row: order number, order type, apply time, settled balance and payment status
 * name. It is not Serializable.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One spending row.
 */
public class SpendRecordInfo {

	private String appNo;
	private String orderType;
	private String applyTime;
	private String settleBal;
	private String payStatusName;

	public String getAppNo() {
		return appNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public String getSettleBal() {
		return settleBal;
	}

	public String getPayStatusName() {
		return payStatusName;
	}
}
