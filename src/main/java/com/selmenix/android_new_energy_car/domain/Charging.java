/*
 * Holds one pricing summary row, a settled quantity, a billing type and a priced amount, and is
 * the element type of the pricing lists in ChargeOrderInfo and ColonyChargePrepayAmt.
 */
package com.selmenix.android_new_energy_car.domain;

public class Charging {
	private String calcDate;
	private String prcId;
	private String calcId;
	private String pricingCombId;
	private String pricingPlanId;
	private String appNo;
	private String custId;
	private String dataId;
	private String custNo;
	private String productId;
	private String rcvblId;
	private String lease;
	private String city;
	private String county;
	// 总结算电量
	private Double tSettlePq;
	// 计费分类
	private String billingType;
	// 计费分类,原始价格总加
	private Double pricingAmt;

	/**
	 * The accessor names follow the lowercase-t field, which gives gettSettlePq and settSettlePq.
	 */
	public Double gettSettlePq() {
		return tSettlePq;
	}

	public void settSettlePq(Double tSettlePq) {
		this.tSettlePq = tSettlePq;
	}

	public String getBillingType() {
		return billingType;
	}

	public void setBillingType(String billingType) {
		this.billingType = billingType;
	}

	public Double getPricingAmt() {
		return pricingAmt;
	}

	public void setPricingAmt(Double pricingAmt) {
		this.pricingAmt = pricingAmt;
	}

	/**
	 * This is the only constructor, so every instance needs all three values at creation; the
	 * Double arguments may still be null.
	 */
	public Charging(Double tSettlePq, String billingType, Double pricingAmt) {
		super();
		this.tSettlePq = tSettlePq;
		this.billingType = billingType;
		this.pricingAmt = pricingAmt;
	}

	@Override
	public String toString() {
		return "Charging [tSettlePq=" + tSettlePq + ", billingType="
				+ billingType + ", pricingAmt=" + pricingAmt + "]";
	}

}
