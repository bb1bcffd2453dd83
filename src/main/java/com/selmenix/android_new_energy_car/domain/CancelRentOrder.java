/*
 * Serves as both request and reply. The caller sets the order number and mobile, and rentStatus
 * carries the status back; every field has both a getter and a setter.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Rent order cancel request and reply.
 */
public class CancelRentOrder extends ResultInfo {

	private String appNo;
	private String mobile;
	private String rentStatus;

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRentStatus() {
		return rentStatus;
	}

	public void setRentStatus(String rentStatus) {
		this.rentStatus = rentStatus;
	}
}
