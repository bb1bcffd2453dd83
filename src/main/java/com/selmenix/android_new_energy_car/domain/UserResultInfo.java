/*
 * Adds one settable rent-certificate status string to ResultInfo's return code and message.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Login reply.
 */
public class UserResultInfo extends ResultInfo {

	private String rentCertStatus;

	public String getRentCertStatus() {
		return rentCertStatus;
	}

	public void setRentCertStatus(String rentCertStatus) {
		this.rentCertStatus = rentCertStatus;
	}
}
