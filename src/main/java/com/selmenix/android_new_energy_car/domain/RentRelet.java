/*
 * Every field has a getter and setter, so one object can serve as both the request and the reply.
 * The fields are order number, renewal time, prepay total and the Charging and ChargeDet price
 * lists.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Rent renewal request and reply.
 */
public class RentRelet extends ResultInfo {

	private String appNo;
	private String reletPrtrcTime;
	private String prepayTBal;
	/**
	 * The setters keep the given list references without copying, so changes the caller makes
	 * later show here.
	 */
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getReletPrtrcTime() {
		return reletPrtrcTime;
	}

	public void setReletPrtrcTime(String reletPrtrcTime) {
		this.reletPrtrcTime = reletPrtrcTime;
	}

	public String getPrepayTBal() {
		return prepayTBal;
	}

	public void setPrepayTBal(String prepayTBal) {
		this.prepayTBal = prepayTBal;
	}

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	public void setPrcChargeList(List<Charging> prcChargeList) {
		this.prcChargeList = prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}

	public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
		this.prcChargeDetList = prcChargeDetList;
	}
}
