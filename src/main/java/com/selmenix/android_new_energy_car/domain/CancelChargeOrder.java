/*
 * Serves as both request and reply. The caller sets the order number and mobile, and chargeStatus
 * carries the status back; every field has both a getter and a setter.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Charge order cancel request and reply.
 */
public class CancelChargeOrder extends ResultInfo {

	private String appNo;
	private String mobile;
	private String chargeStatus;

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

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}
}
