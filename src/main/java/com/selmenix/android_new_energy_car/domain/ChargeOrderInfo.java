/*
 * Holds the fields of a charging appointment order at a given station, pile and gun as
 * getter/setter properties on top of ResultInfo. Every scalar, including voltage, current, power
 * and the planned quantity, duration and amount, is kept as a String, so any arithmetic or
 * comparison needs parsing by the caller. Two lists carry pricing rows of Charging and ChargeDet;
 * both start null, and their setters store the caller's list reference itself rather than a copy.
 * No method checks a field or links fields to each other; toString only concatenates them all.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 创建预约订单实体类
 * 
 * 
 */
public class ChargeOrderInfo extends ResultInfo implements Serializable {
	/**
	 * A fixed serialization id keeps streams written by an earlier build readable as long as field
	 * types stay compatible; change it only when the serialized form is meant to break.
	 */
	private static final long serialVersionUID = -4150283618709171196L;
	private String mobile;
	private String orderType;
	private String orderMode;
	private String chargingType;// 充电名义类型
	private String stationNo;
	private String pileNo;
	private String gunNo;
	private String elecMode;
	private String chargeVolt;
	private String maxCurrent;
	private String powerRating;
	private String licenseNo;
	private String tariffType;
	/**
	 * The three plan fields start as the empty string rather than null, so an unset plan value
	 * reads as "" and prints as empty in toString; a setter can still store null over the default.
	 */
	private String planChargingPq = "";// 计划充电电量
	private String planChargingTimes = "";// 计划充电时长
	private String planChargingAmt = "";// 计划充电金额
	/**
	 * Text like the plan fields but with no default, so it stays null until set.
	 */
	private String prepayTBal;// 预支付余额
	private String appNo;
	private String existsUndoAppFlag;// 是否存在预约中的订单
	/**
	 * Pricing summary rows; each Charging holds a settled quantity, a billing type and a priced
	 * amount.
	 */
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderMode() {
		return orderMode;
	}

	public void setOrderMode(String orderMode) {
		this.orderMode = orderMode;
	}

	public String getChargingType() {
		return chargingType;
	}

	public void setChargingType(String chargingType) {
		this.chargingType = chargingType;
	}

	public String getStationNo() {
		return stationNo;
	}

	public void setStationNo(String stationNo) {
		this.stationNo = stationNo;
	}

	public String getPileNo() {
		return pileNo;
	}

	public void setPileNo(String pileNo) {
		this.pileNo = pileNo;
	}

	public String getGunNo() {
		return gunNo;
	}

	public void setGunNo(String gunNo) {
		this.gunNo = gunNo;
	}

	public String getElecMode() {
		return elecMode;
	}

	public void setElecMode(String elecMode) {
		this.elecMode = elecMode;
	}

	public String getChargeVolt() {
		return chargeVolt;
	}

	public void setChargeVolt(String chargeVolt) {
		this.chargeVolt = chargeVolt;
	}

	public String getMaxCurrent() {
		return maxCurrent;
	}

	public void setMaxCurrent(String maxCurrent) {
		this.maxCurrent = maxCurrent;
	}

	public String getPowerRating() {
		return powerRating;
	}

	public void setPowerRating(String powerRating) {
		this.powerRating = powerRating;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getTariffType() {
		return tariffType;
	}

	public void setTariffType(String tariffType) {
		this.tariffType = tariffType;
	}

	public String getPlanChargingPq() {
		return planChargingPq;
	}

	public void setPlanChargingPq(String planChargingPq) {
		this.planChargingPq = planChargingPq;
	}

	public String getPlanChargingTimes() {
		return planChargingTimes;
	}

	public void setPlanChargingTimes(String planChargingTimes) {
		this.planChargingTimes = planChargingTimes;
	}

	public String getPlanChargingAmt() {
		return planChargingAmt;
	}

	public void setPlanChargingAmt(String planChargingAmt) {
		this.planChargingAmt = planChargingAmt;
	}

	public String getPrepayTBal() {
		return prepayTBal;
	}

	public void setPrepayTBal(String prepayTBal) {
		this.prepayTBal = prepayTBal;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getExistsUndoAppFlag() {
		return existsUndoAppFlag;
	}

	public void setExistsUndoAppFlag(String existsUndoAppFlag) {
		this.existsUndoAppFlag = existsUndoAppFlag;
	}

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	/**
	 * Stores the given reference, so later changes the caller makes to that list show up here too.
	 */
	public void setPrcChargeList(List<Charging> prcChargeList) {
		this.prcChargeList = prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}

	public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
		this.prcChargeDetList = prcChargeDetList;
	}

	@Override
	public String toString() {
		// Lists print through their elements' own toString, and unset fields print as "null", so
		// the output can be long for orders with many pricing rows.
		return "ChargeOrderInfo [mobile=" + mobile + ", orderType="
				+ orderType + ", orderMode=" + orderMode + ", chargingType="
				+ chargingType + ", stationNo=" + stationNo + ", pileNo="
				+ pileNo + ", gunNo=" + gunNo + ", elecMode=" + elecMode
				+ ", chargeVolt=" + chargeVolt + ", maxCurrent=" + maxCurrent
				+ ", powerRating=" + powerRating + ", licenseNo=" + licenseNo
				+ ", tariffType=" + tariffType + ", planChargingPq="
				+ planChargingPq + ", planChargingTimes=" + planChargingTimes
				+ ", planChargingAmt=" + planChargingAmt + ", prepayTBal="
				+ prepayTBal + ", appNo=" + appNo + ", existsUndoAppFlag="
				+ existsUndoAppFlag + ", prcChargeList=" + prcChargeList
				+ ", prcChargeDetList=" + prcChargeDetList + "]";
	}

}
