/*
 * Holds a community charging appointment order: who orders, the community, the requested time
 * window, two flags, the vehicle, electricity and tariff types, the plan values, the prepayment
 * balance and rows, and the order number. It extends ResultInfo, and every scalar is a string. It
 * can be filled through setters after the no-argument constructor or all at once through the
 * eighteen-argument constructor. The three plan values default to the empty string only on the
 * first path, so which constructor was used decides whether an unset plan value reads as "" or as
 * whatever was passed.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 创建预约订单实体类
 * 
 * 
 */
public class ColonyOrderInfo extends ResultInfo  {
	private String mobile;
	private String orderType;
	private String orderMode;
	private String colonyNo;
	private String orderTime;
	/**
	 * Start and end of the booked window, kept as text in the producer's format; nothing here
	 * checks that the end follows the start.
	 */
	private String colonyBgnTime;
	private String colonyEndTime;
	/**
	 * colonyTimeExistsFlag and imerengecyFlag are free strings; no set of accepted values is
	 * checked here.
	 */
	private String colonyTimeExistsFlag;
	private String imerengecyFlag;
	private String licenseNo;
	private String elecMode;
	private String tariffType;
	/**
	 * These empty-string defaults survive only the no-argument constructor path; the full
	 * constructor assigns whatever is passed, including null.
	 */
	private String planChargingPq = "";// 计划充电电量
	private String planChargingTimes = "" ;// 计划充电时长
	private String planChargingAmt = "";// 计划充电金额
	private String prepayTBal;// 预支付余额
	/**
	 * Rows of ChargeOrderInfoMX stored by reference; the name gives the accessors getPrepayballist
	 * and setPrepayballist.
	 */
	private List<ChargeOrderInfoMX> prepayballist;
	private String appNo;
	
	/**
	 * Leaves every field null except the three plan values, which keep their empty-string
	 * defaults.
	 */
	public ColonyOrderInfo() {
		super();
	}

	/**
	 * Assigns all eighteen fields in declaration order. Every argument except the list is a
	 * String, so a swapped pair compiles silently; callers must follow the parameter order
	 * exactly. A null plan value passed here replaces its empty-string default.
	 */
	public ColonyOrderInfo(String mobile, String orderType, String orderMode,
			String colonyNo, String orderTime, String colonyBgnTime,
			String colonyEndTime, String colonyTimeExistsFlag,
			String imerengecyFlag, String licenseNo, String elecMode,
			String tariffType, String planChargingPq, String planChargingTimes, 
			String planChargingAmt,String prepayTBal,
			List<ChargeOrderInfoMX> prepayballist, String appNo) {
		super();
		this.mobile = mobile;
		this.orderType = orderType;
		this.orderMode = orderMode;
		this.colonyNo = colonyNo;
		this.orderTime = orderTime;
		this.colonyBgnTime = colonyBgnTime;
		this.colonyEndTime = colonyEndTime;
		this.colonyTimeExistsFlag = colonyTimeExistsFlag;
		this.imerengecyFlag = imerengecyFlag;
		this.licenseNo = licenseNo;
		this.elecMode = elecMode;
		this.tariffType = tariffType;
		this.planChargingPq = planChargingPq;
		this.planChargingTimes = planChargingTimes;
		this.planChargingAmt = planChargingAmt;
		this.prepayTBal = prepayTBal;
		this.prepayballist = prepayballist;
		this.appNo = appNo;
	}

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

	public String getColonyBgnTime() {
		return colonyBgnTime;
	}

	public void setColonyBgnTime(String colonyBgnTime) {
		this.colonyBgnTime = colonyBgnTime;
	}

	public String getColonyEndTime() {
		return colonyEndTime;
	}

	public void setColonyEndTime(String colonyEndTime) {
		this.colonyEndTime = colonyEndTime;
	}

	public String getColonyTimeExistsFlag() {
		return colonyTimeExistsFlag;
	}

	public void setColonyTimeExistsFlag(String colonyTimeExistsFlag) {
		this.colonyTimeExistsFlag = colonyTimeExistsFlag;
	}

	public String getImerengecyFlag() {
		return imerengecyFlag;
	}

	public void setImerengecyFlag(String imerengecyFlag) {
		this.imerengecyFlag = imerengecyFlag;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getElecMode() {
		return elecMode;
	}

	public void setElecMode(String elecMode) {
		this.elecMode = elecMode;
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

	public List<ChargeOrderInfoMX> getPrepayballist() {
		return prepayballist;
	}

	/**
	 * Stores the caller's list itself, so later changes to it show up in this order.
	 */
	public void setPrepayballist(List<ChargeOrderInfoMX> prepayballist) {
		this.prepayballist = prepayballist;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	@Override
	public String toString() {
		// Prints every field; the list prints each element through that element's toString.
		return "ColonyOrderInfo [mobile=" + mobile + ", orderType=" + orderType
				+ ", orderMode=" + orderMode + ", colonyNo=" + colonyNo
				+ ", orderTime=" + orderTime + ", colonyBgnTime="
				+ colonyBgnTime + ", colonyEndTime=" + colonyEndTime
				+ ", colonyTimeExistsFlag=" + colonyTimeExistsFlag
				+ ", imerengecyFlag=" + imerengecyFlag + ", licenseNo="
				+ licenseNo + ", elecMode=" + elecMode + ", tariffType="
				+ tariffType + ", planChargingPq=" + planChargingPq
				+ ", planChargingTimes=" + planChargingTimes
				+ ", planChargingAmt=" + planChargingAmt + ", prepayTBal="
				+ prepayTBal + ", prepayballist=" + prepayballist + ", appNo="
				+ appNo + "]";
	}
	
	

}
