/*
 * Read-only list of OrderInfo, alongside ResultInfo's return code and message.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Order list reply.
 */
public class OrderResultInfo extends ResultInfo {

	private List<OrderInfo> queryList;

	public List<OrderInfo> getQueryList() {
		return queryList;
	}
}
