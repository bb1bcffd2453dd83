/*
 * Serializable holder for one time band of a rate table: start and end time, two rate values each
 * with its own unit name, and a mode string. The fields are public and also have getters and
 * setters, so code can read or write them either way.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

public class TimeListInfo implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable across builds; changing it makes objects
	 * written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8397291196422462188L;
	/**
	 * Public fields mean the setters are not the only way values get written.
	 */
	public String endTime;
	public String startTime;
	/**
	 * Rate values are kept as text and are never parsed here.
	 */
	public String dfScaledRateValue;
	public String dfUnitName;
	public String fwfScaledRateValue;
	public String fwfUnitName;
	public String elceMode;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDfScaledRateValue() {
		return dfScaledRateValue;
	}

	public void setDfScaledRateValue(String dfScaledRateValue) {
		this.dfScaledRateValue = dfScaledRateValue;
	}

	public String getDfUnitName() {
		return dfUnitName;
	}

	public void setDfUnitName(String dfUnitName) {
		this.dfUnitName = dfUnitName;
	}

	public String getFwfScaledRateValue() {
		return fwfScaledRateValue;
	}

	public void setFwfScaledRateValue(String fwfScaledRateValue) {
		this.fwfScaledRateValue = fwfScaledRateValue;
	}

	public String getFwfUnitName() {
		return fwfUnitName;
	}

	public void setFwfUnitName(String fwfUnitName) {
		this.fwfUnitName = fwfUnitName;
	}

	public String getElceMode() {
		return elceMode;
	}

	public void setElceMode(String elceMode) {
		this.elceMode = elceMode;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
