package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * DIY colony order request and reply.
 */
public class DIYColonyOrder extends ResultInfo {

	private String mobile;
	private String orderType;
	private String orderMode;
	private String colonyType;
	private String colonyName;
	private String colonyAddr;
	private String city;
	private String county;
	private Double rtLat;
	private Double rtLon;
	private String orderTime;
	private String colonyBgnTime;
	private String colonyEndTime;
	private String colonyTimeExistsFlag;
	private String imerengecyFlag;
	private String licenseNo;
	private String elecMode;
	private String tariffType;
	private String planChargingPq;
	private String planChargingTimes;
	private String planChargingAmt;
	private String prepayTBal;
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;
	private String existsUndoAppFlag;
	private String appNo;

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

	public String getColonyType() {
		return colonyType;
	}

	public void setColonyType(String colonyType) {
		this.colonyType = colonyType;
	}

	public String getColonyName() {
		return colonyName;
	}

	public void setColonyName(String colonyName) {
		this.colonyName = colonyName;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public void setColonyAddr(String colonyAddr) {
		this.colonyAddr = colonyAddr;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public void setRtLat(Double rtLat) {
		this.rtLat = rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public void setRtLon(Double rtLon) {
		this.rtLon = rtLon;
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

	public String getAppNo() {
		return appNo;
	}
}
