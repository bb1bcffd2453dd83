/*
 * Read-only withdrawal reply: order number, creation time, channel name and payment status name.
 * It implements Serializable.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * Withdrawal reply.
 */
public class TakeMoneyResultInfo extends ResultInfo implements Serializable {

	/**
	 * Fixed version. ResultInfo is not Serializable, so returnCode and returnMsg are not written
	 * and come back null.
	 */
	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String transactionCreateTime;
	private String transactionChannelName;
	private String payStatusName;

	public String getOrderNo() {
		return orderNo;
	}

	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}

	public String getTransactionChannelName() {
		return transactionChannelName;
	}

	public String getPayStatusName() {
		return payStatusName;
	}
}
