/*
 * Adds one read-only check-state string to ResultInfo's return code and message.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Verification code check reply.
 */
public class IdentifyCodeVerify extends ResultInfo {

	private String ifoCheckState;

	public String getIfoCheckState() {
		return ifoCheckState;
	}
}
