/*
 * A two-level reply: a list of NearAutoCountyInfo, each holding its own list of AutoCarResultInfo
 * points.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Nearby rental dots reply.
 */
public class NearAutoResultInfo extends ResultInfo {

	private List<NearAutoCountyInfo> queryCountyList;

	public List<NearAutoCountyInfo> getQueryCountyList() {
		return queryCountyList;
	}
}
