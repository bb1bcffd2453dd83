/*
 * Read-only reply with two balance strings and two price lists, Charging and ChargeDet. With no
 * setters, any unassigned list stays null.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Rent prepay amount reply.
 */
public class PrePayResultInfo extends ResultInfo {

	private String prepayTBal;
	private String earnestBal;
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;

	public String getPrepayTBal() {
		return prepayTBal;
	}

	public String getEarnestBal() {
		return earnestBal;
	}

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}
}
