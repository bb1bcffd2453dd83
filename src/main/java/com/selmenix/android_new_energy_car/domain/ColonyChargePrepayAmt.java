/*
 * Describes a prepayment for a community charging order: electricity and tariff type, the planned
 * charging parameter and quantity, community type, city and county, and the prepayment balance.
 * Like the other order beans it extends ResultInfo and keeps every scalar as a string. The two
 * pricing lists use the same Charging and ChargeDet types as ChargeOrderInfo, so rows can move
 * between them without conversion.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 社区充电订单预支付实体对象
 * 
 * 
 */
public class ColonyChargePrepayAmt extends ResultInfo {
	private String elecMode;// 用电类型
	private String tariffType;// 电价类型
	private String planChargingPara;// 计划充电参数
	private String colonyType;// 社区类型
	/**
	 * Unlike ChargeOrderInfo, the planned quantity has no empty-string default and stays null
	 * until set.
	 */
	private String planChargingPq;// 计划充电电量
	private String prepayTBal;// 预支付余额
	private String city;// 地市
	private String county;// 区县
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;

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

	public String getPlanChargingPara() {
		return planChargingPara;
	}

	public void setPlanChargingPara(String planChargingPara) {
		this.planChargingPara = planChargingPara;
	}

	public String getColonyType() {
		return colonyType;
	}

	public void setColonyType(String colonyType) {
		this.colonyType = colonyType;
	}

	public String getPlanChargingPq() {
		return planChargingPq;
	}

	public void setPlanChargingPq(String planChargingPq) {
		this.planChargingPq = planChargingPq;
	}

	public String getPrepayTBal() {
		return prepayTBal;
	}

	public void setPrepayTBal(String prepayTBal) {
		this.prepayTBal = prepayTBal;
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

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so both sides see later changes.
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
		// Every field is printed, with null ones shown as "null" and lists expanded element by
		// element.
		return "ColonyChargePrepayAmt [elecMode=" + elecMode + ", tariffType="
				+ tariffType + ", planChargingPara=" + planChargingPara
				+ ", colonyType=" + colonyType + ", planChargingPq="
				+ planChargingPq + ", prepayTBal=" + prepayTBal + ", city="
				+ city + ", county=" + county + ", prcChargeList="
				+ prcChargeList + ", prcChargeDetList=" + prcChargeDetList
				+ "]";
	}

}
