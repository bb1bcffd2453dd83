/*
 * Read-only list of AutoCarResultInfo points. NearAutoResultInfo holds a list of these groups.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Rental dots of one county.
 */
public class NearAutoCountyInfo {

	private List<AutoCarResultInfo> queryPointList;

	public List<AutoCarResultInfo> getQueryPointList() {
		return queryPointList;
	}
}
