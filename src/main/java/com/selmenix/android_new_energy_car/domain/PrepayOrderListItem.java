package com.selmenix.android_new_energy_car.domain;

/**
 * One currency entry of a wallet payment.
 */
public class PrepayOrderListItem {

	private String currencyType;
	private String points;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setPoints(String points) {
		this.points = points;
	}
}
