/*
 * Car state reply holding soc and carDistance as strings, both read-only.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Car state reply.
 */
public class AutoDriveInfo extends ResultInfo {

	private String soc;
	private String carDistance;

	public String getSoc() {
		return soc;
	}

	public String getCarDistance() {
		return carDistance;
	}
}
