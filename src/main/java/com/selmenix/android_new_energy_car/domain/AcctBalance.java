/*
 * Serves as both request and reply. The mobile setter fills a request, while the free balance and
 * points come back only in the reply and have no setters.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Wallet balance request and reply.
 */
public class AcctBalance extends ResultInfo {

	private String mobile;
	private String freeBal;
	private String points;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFreeBal() {
		return freeBal;
	}

	public String getPoints() {
		return points;
	}
}
