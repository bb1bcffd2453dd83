/*
 * Serializable and read-only: billing mode code and name, charge item code, unit name and scaled
 * rate value, all strings. No setter is declared.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One rent tariff of a car model.
 */
public class RentTariff implements Serializable {

	/**
	 * A fixed serialization version; changing it breaks deserialization of tariffs stored earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String billingMode;
	private String billingModeName;
	private String chargeItemCode;
	private String unitName;
	private String scaledRateValue;

	public String getBillingMode() {
		return billingMode;
	}

	public String getBillingModeName() {
		return billingModeName;
	}

	public String getChargeItemCode() {
		return chargeItemCode;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getScaledRateValue() {
		return scaledRateValue;
	}
}
