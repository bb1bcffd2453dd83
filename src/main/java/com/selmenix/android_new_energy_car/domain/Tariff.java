/*
 * Serializable and read-only: one tariff period's start and end time, charge and service price,
 * unit and electric mode, all strings.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One tariff period of a station.
 */
public class Tariff implements Serializable {

	/**
	 * A fixed serialization version; changing it breaks reading of tariffs serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Times are strings, so ordering or comparing periods needs parsing first.
	 */
	private String startTime;
	private String endTime;
	private String chargePrice;
	private String servicePrice;
	private String unitName;
	private String elecMode;

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getChargePrice() {
		return chargePrice;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getElecMode() {
		return elecMode;
	}
}
