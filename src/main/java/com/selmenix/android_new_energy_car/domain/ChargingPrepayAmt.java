package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Charge prepay amount request and reply.
 */
public class ChargingPrepayAmt extends ResultInfo {

	private String elecMode;
	private String tariffType;
	private String planChargingPara;
	private String city;
	private String county;
	private String planChargingPq;
	private String prepayTBal;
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

	public String getPlanChargingPq() {
		return planChargingPq;
	}

	public String getPrepayTBal() {
		return prepayTBal;
	}

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}
}
