/*
 * Holds the data of one recharge payment as a ResultInfo subclass: mobile number, transaction
 * channel, amount, sign, order parameters and two serial numbers, each a string with a plain
 * accessor pair. Every field is null until set, since the only constructor assigns nothing.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 *充值信息实体类
 */
public class Recharge extends ResultInfo{

	/**
	 * 手机号码
	 */
	private String mobile;
	/**
	 * 交易渠道
	 */
	private String transactionChannel;
	/**
	 * 缴费金额
	 */
	private String inExpAmount;
	/**
	 * 签名
	 */
	private String sign;
	/**
	 * 参数
	 */
	private String orderParams;
	/**
	 * 流水号
	 */
	private String platSerial;
	/**
	 * 报文流水号
	 */
	private String appNo;
	
	
	public Recharge(){}


	/**
	 * Accessors for appNo are spelled appNO, and toString uses that label too, so JavaBeans-style
	 * introspection sees a property named appNO rather than appNo.
	 */
	public String getAppNO() {
		return appNo;
	}


	public void setAppNO(String appNO) {
		this.appNo = appNO;
	}


	public String getPlatSerial() {
		return platSerial;
	}


	public void setPlatSerial(String platSerial) {
		this.platSerial = platSerial;
	}


	public String getOrderParams() {
		return orderParams;
	}


	public void setOrderParams(String orderParams) {
		this.orderParams = orderParams;
	}


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getTransactionChannel() {
		return transactionChannel;
	}


	public void setTransactionChannel(String transactionChannel) {
		this.transactionChannel = transactionChannel;
	}


	/**
	 * The amount is kept as a string; the class does no parsing or range checking.
	 */
	public String getInExpAmount() {
		return inExpAmount;
	}


	public void setInExpAmount(String inExpAmount) {
		this.inExpAmount = inExpAmount;
	}

	public String getSign() {
		return sign;
	}


	public void setSign(String sign) {
		this.sign = sign;
	}


	@Override
	public String toString() {
		return "Recharge [mobile=" + mobile + ", transactionChannel="
				+ transactionChannel + ", inExpAmount=" + inExpAmount
				+ ", sign=" + sign + ", orderParams=" + orderParams
				+ ", platSerial=" + platSerial + ", appNO=" + appNo + "]";
	}

	
}
