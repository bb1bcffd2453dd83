package com.selmenix.android_new_energy_car.domain;

/**
 * One prepay entry: item name and amount.
 */
public class ChargeOrderInfoMX {

	private String itemName;
	private String pricingAmt;

	public ChargeOrderInfoMX(String itemName, String pricingAmt) {
		this.itemName = itemName;
		this.pricingAmt = pricingAmt;
	}
}
