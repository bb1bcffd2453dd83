/*
 * Serializable booked period of a colony point with start and end times and the number joined, all
 * strings with getters only.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One booked period of a colony point.
 */
public class ColonyDetailMXInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;
	private String joinNumber;

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getJoinNumber() {
		return joinNumber;
	}
}
