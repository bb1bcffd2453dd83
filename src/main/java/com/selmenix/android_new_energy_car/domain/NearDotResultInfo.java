/*
 * Read-only list of CountyInfo, alongside ResultInfo's return code and message.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Nearby stations reply.
 */
public class NearDotResultInfo extends ResultInfo {

	private List<CountyInfo> queryCountyList;

	public List<CountyInfo> getQueryCountyList() {
		return queryCountyList;
	}
}
