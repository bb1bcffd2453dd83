/*
 * Serves as both request and reply. The caller sets the order number and mobile, and colonyStatus
 * carries the status back; every field has both a getter and a setter.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Colony order cancel request and reply.
 */
public class CancelColonyOrder extends ResultInfo {

	private String appNo;
	private String mobile;
	private String colonyStatus;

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

	public String getColonyStatus() {
		return colonyStatus;
	}

	public void setColonyStatus(String colonyStatus) {
		this.colonyStatus = colonyStatus;
	}
}
