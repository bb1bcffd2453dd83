/*
 * Read-only holder for one period's begin time, end time and join count, all strings. No setters
 * are declared.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One existing colony period.
 */
public class ExistColony {

	private String colonyBgnTime;
	private String colonyEndTime;
	private String joinNumber;

	public String getColonyBgnTime() {
		return colonyBgnTime;
	}

	public String getColonyEndTime() {
		return colonyEndTime;
	}

	public String getJoinNumber() {
		return joinNumber;
	}
}
