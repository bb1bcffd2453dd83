/*
 * Serializable fee item of an order with a name, a price, a need flag and a chosen flag. Only
 * chosenFlag has a setter, so it is the one field that can change after the object is built.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One fee item of an order.
 */
public class ChargeDet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itemName;
	private String pricingAmt;
	private String needFlag;
	private String chosenFlag;
	private String chargeItemCode;

	public String getItemName() {
		return itemName;
	}

	public String getPricingAmt() {
		return pricingAmt;
	}

	public String getNeedFlag() {
		return needFlag;
	}

	public String getChosenFlag() {
		return chosenFlag;
	}

	public void setChosenFlag(String chosenFlag) {
		this.chosenFlag = chosenFlag;
	}

	public String getChargeItemCode() {
		return chargeItemCode;
	}
}
