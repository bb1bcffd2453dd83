/*
 * Carries a change to one stored item for a mobile number: its type, its number and a maintenance
 * flag. All four strings have getters and setters and no validation, so null passes through
 * unchanged.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Collection change request and reply.
 */
public class CustStoreMaint extends ResultInfo {

	private String mobile;
	private String storeType;
	private String storeNo;
	private String maintFlag;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getMaintFlag() {
		return maintFlag;
	}

	public void setMaintFlag(String maintFlag) {
		this.maintFlag = maintFlag;
	}
}
