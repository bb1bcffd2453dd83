/*
 * Reply with a read-only total-fee string and a list of RecordInfo rows.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Recharge or withdrawal records reply.
 */
public class RecordResultInfo extends ResultInfo {

	private String totalFee;
	private List<RecordInfo> queryList;

	public String getTotalFee() {
		return totalFee;
	}

	public List<RecordInfo> getQueryList() {
		return queryList;
	}
}
