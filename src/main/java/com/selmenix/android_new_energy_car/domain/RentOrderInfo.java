/*
 * Serializable and read-only: order number, car type name, licence number, mode name and name
 * string. None has a setter.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One rent order.
 */
public class RentOrderInfo implements Serializable {

	/**
	 * A fixed serialization version; changing it stops earlier serialized orders from being read.
	 */
	private static final long serialVersionUID = 1L;

	private String appNo;
	private String autoTypeName;
	private String licenseNo;
	private String crwModeName;
	private String rtName;

	public String getAppNo() {
		return appNo;
	}

	public String getAutoTypeName() {
		return autoTypeName;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getCrwModeName() {
		return crwModeName;
	}

	public String getRtName() {
		return rtName;
	}
}
