/*
 * Charge order detail used as both request and reply. The caller sets appNo, the only field with a
 * setter. The reply brings pay and charge status codes with their display names, the station
 * position and address, the car, pile and gun, charged and planned energy, and the amount. It also
 * carries a list of balance entries and a list of fee items.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Charge order detail request and reply.
 */
public class ChargeOrderDet extends ResultInfo {

	private String appNo;
	private String payStatus;
	private String payStatusName;
	private String chargeStatus;
	private String chargeStatusName;
	/**
	 * These are boxed Doubles, so they stay null when absent.
	 */
	private Double rtLat;
	private Double rtLon;
	private String stationAddr;
	private String licenseNo;
	private String elecMode;
	private String pileNo;
	private String gunNo;
	/**
	 * Energy and amounts are strings, so any arithmetic needs parsing first.
	 */
	private String chargingPq;
	private String planChargingPq;
	private String orderAmt;
	private List<Bal> balList;
	private List<ChargeDet> prcChargeDetList;

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getPayStatusName() {
		return payStatusName;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public String getChargeStatusName() {
		return chargeStatusName;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public String getStationAddr() {
		return stationAddr;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getElecMode() {
		return elecMode;
	}

	public String getPileNo() {
		return pileNo;
	}

	public String getGunNo() {
		return gunNo;
	}

	public String getChargingPq() {
		return chargingPq;
	}

	public String getPlanChargingPq() {
		return planChargingPq;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public List<Bal> getBalList() {
		return balList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}
}
