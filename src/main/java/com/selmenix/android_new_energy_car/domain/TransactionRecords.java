/*
 * Read-only list of Record rows, alongside ResultInfo's return code and message.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Transaction records reply.
 */
public class TransactionRecords extends ResultInfo {

	private List<Record> queryList;

	public List<Record> getQueryList() {
		return queryList;
	}
}
