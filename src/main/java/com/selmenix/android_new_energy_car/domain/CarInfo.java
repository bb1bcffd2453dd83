/*
 * Customer car entry with its licence number and car id, both read-only.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One car of the customer.
 */
public class CarInfo {

	private String licenseNo;
	private String custCarId;

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getCustCarId() {
		return custCarId;
	}
}
