/*
 * The caller sets colonyNo, orderTime, startTime and endTime to make a request. The reply fields
 * colonyTimeExists and detaillist have getters only. Times stay strings, so comparing them needs
 * parsing.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Existing colony periods request and reply.
 */
public class ExistColonyListInfo extends ResultInfo {

	private String colonyNo;
	private String orderTime;
	private String startTime;
	private String endTime;
	private String colonyTimeExists;
	/**
	 * If never assigned, this list stays null, so iterating over it without a check throws.
	 */
	private List<ExistColony> detaillist;

	public String getColonyNo() {
		return colonyNo;
	}

	public void setColonyNo(String colonyNo) {
		this.colonyNo = colonyNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getColonyTimeExists() {
		return colonyTimeExists;
	}

	public List<ExistColony> getDetaillist() {
		return detaillist;
	}
}
