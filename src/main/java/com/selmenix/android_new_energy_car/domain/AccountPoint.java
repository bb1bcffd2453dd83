/*
 * Points reply holding a total kept as a string plus the list of Point entries, both read-only.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Points ledger reply.
 */
public class AccountPoint extends ResultInfo {

	private String points;
	private List<Point> queryList;

	public String getPoints() {
		return points;
	}

	public List<Point> getQueryList() {
		return queryList;
	}
}
