/*
 * Extends ColonyOrderInfo with a join flag and two price lists, Charging and ChargeDet. Each of
 * these has a setter, and existsUndoAppFlag is read-only.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Fixed colony order request and reply.
 */
public class FixedColonyOrder extends ColonyOrderInfo {

	private String joinFlag;
	/**
	 * The setter stores the caller's list reference, not a copy, so later edits to that list show
	 * through this object.
	 */
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;
	/**
	 * This field has no setter, unlike the other three.
	 */
	private String existsUndoAppFlag;

	public String getJoinFlag() {
		return joinFlag;
	}

	public void setJoinFlag(String joinFlag) {
		this.joinFlag = joinFlag;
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

	public String getExistsUndoAppFlag() {
		return existsUndoAppFlag;
	}

}
