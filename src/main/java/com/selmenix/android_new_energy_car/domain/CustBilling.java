/*
 * Holds one billing summary for a mobile number and bill date, which are the only fields with
 * setters. It also carries the return code and message from ResultInfo. Every amount, carbon and
 * score field is read-only here and kept as a string, so any arithmetic on these values needs
 * parsing first.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * Customer billing request and reply.
 */
public class CustBilling extends ResultInfo implements Serializable {

	/**
	 * A fixed serialization version: changing it makes older serialized instances fail to read
	 * back. Because ResultInfo does not implement Serializable, the inherited returnCode and
	 * returnMsg are not written, and they come back null after deserialization.
	 */
	private static final long serialVersionUID = 1L;

	private String mobile;
	private String billDate;
	private String tOrderAmount;
	private String tSettleBal;
	private String carbonTotal;
	private String protectionScore;
	private String protectionScoreCode;
	private String rentSettleBal;
	private String chargeSettleBal;
	private String colonySettleBal;
	private String rentOrderAmount;
	private String chargeOrderAmount;
	private String colonyOrderAmount;
	private String gasolineAmount;
	private String rentCarbonTotal;
	private String chargeCarbonTotal;
	private String colonyCarbonTotal;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	/**
	 * The getter name keeps the field's leading lower-case t as it stands, and the other
	 * t-prefixed getter below does the same.
	 */
	public String gettOrderAmount() {
		return tOrderAmount;
	}

	public String gettSettleBal() {
		return tSettleBal;
	}

	public String getCarbonTotal() {
		return carbonTotal;
	}

	public String getProtectionScore() {
		return protectionScore;
	}

	public String getProtectionScoreCode() {
		return protectionScoreCode;
	}

	public String getRentSettleBal() {
		return rentSettleBal;
	}

	public String getChargeSettleBal() {
		return chargeSettleBal;
	}

	public String getColonySettleBal() {
		return colonySettleBal;
	}

	public String getRentOrderAmount() {
		return rentOrderAmount;
	}

	public String getChargeOrderAmount() {
		return chargeOrderAmount;
	}

	public String getColonyOrderAmount() {
		return colonyOrderAmount;
	}

	public String getGasolineAmount() {
		return gasolineAmount;
	}

	public String getRentCarbonTotal() {
		return rentCarbonTotal;
	}

	public String getChargeCarbonTotal() {
		return chargeCarbonTotal;
	}

	public String getColonyCarbonTotal() {
		return colonyCarbonTotal;
	}
}
