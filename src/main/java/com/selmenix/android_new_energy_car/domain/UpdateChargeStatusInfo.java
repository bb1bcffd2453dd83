/*
 * Adds a mobile number, an app number and a charge status on top of what it inherits from
 * ResultInfo.
 */
package com.selmenix.android_new_energy_car.domain;

public class UpdateChargeStatusInfo extends ResultInfo{

	private String mobile;
	private String appNo;
	private String chargeStatus;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	@Override
	public String toString() {
		// Leaves mobile out of the printed form.
		return "UpdateChargeStatusInfo [appNo=" + appNo + ", chargeStatus="
				+ chargeStatus + "]";
	}

	/**
	 * Leaves mobile null; set it with setMobile if the caller needs it.
	 */
	public UpdateChargeStatusInfo(String appNo, String chargeStatus) {
		super();
		this.appNo = appNo;
		this.chargeStatus = chargeStatus;
	}

	public UpdateChargeStatusInfo() {
		super();
	}

}
