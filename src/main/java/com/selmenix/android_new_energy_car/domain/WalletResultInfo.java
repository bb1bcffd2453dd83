/*
 * Read-only wallet reply: mobile, balance, points, coupon count, frozen balance and
 * rent-certificate status. Every numeric value stays a string.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Wallet reply.
 */
public class WalletResultInfo extends ResultInfo {

	private String mobile;
	private String tBalance;
	private String points;
	private String couponNum;
	private String frozenBal;
	private String rentCertStatus;

	public String getMobile() {
		return mobile;
	}

	public String gettBalance() {
		return tBalance;
	}

	public String getPoints() {
		return points;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public String getFrozenBal() {
		return frozenBal;
	}

	public String getRentCertStatus() {
		return rentCertStatus;
	}
}
