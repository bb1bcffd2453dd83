/*
 * Holds one transaction record as ten plain String fields, filled either all at once by the full
 * constructor or one by one through the setters and read back through matching getters. No field
 * is checked, converted or derived from another, so each code/name pair (channel, pay status,
 * refund status) stays consistent only if callers keep it so. toString prints every field under
 * the label "RechargeRecordInfo", so log lines carry that name and not the class name.
 */
package com.selmenix.android_new_energy_car.domain;

public class RecordInfo {

	private String orderNo;
	private String transactionChannel;
	private String transactionChannelName;
	/**
	 * Kept as text: no parsing or rounding happens here, so any sum or comparison must parse it
	 * first.
	 */
	private String inExpAmount;
	/**
	 * Paired with inExpAmount; the class attaches no meaning to the value and puts no limit on it.
	 */
	private String inExpType;
	/**
	 * payStatus and payStatusName are stored separately, so updating one setter leaves the other
	 * unchanged.
	 */
	private String payStatus;
	private String payStatusName;
	private String refundStatus;
	private String refundStatusName;
	/**
	 * Stored as given; no date format is checked or enforced.
	 */
	private String transactionCreateTime;

	public RecordInfo() {
		super();

	}

	/**
	 * All ten parameters are Strings, so arguments passed in the wrong order still compile and
	 * land in the wrong fields; keep this order in step with every caller.
	 */
	public RecordInfo(String orderNo, String transactionChannel,
			String transactionChannelName, String inExpAmount, String inExpType,
			String payStatus, String payStatusName, String refundStatus,
			String refundStatusName, String transactionCreateTime) {
		super();
		this.orderNo = orderNo;
		this.transactionChannel = transactionChannel;
		this.transactionChannelName = transactionChannelName;
		this.inExpAmount = inExpAmount;
		this.inExpType = inExpType;
		this.payStatus = payStatus;
		this.payStatusName = payStatusName;
		this.refundStatus = refundStatus;
		this.refundStatusName = refundStatusName;
		this.transactionCreateTime = transactionCreateTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTransactionChannel() {
		return transactionChannel;
	}

	public void setTransactionChannel(String transactionChannel) {
		this.transactionChannel = transactionChannel;
	}

	public String getTransactionChannelName() {
		return transactionChannelName;
	}

	public void setTransactionChannelName(String transactionChannelName) {
		this.transactionChannelName = transactionChannelName;
	}

	public String getInExpAmount() {
		return inExpAmount;
	}

	public void setInExpAmount(String inExpAmount) {
		this.inExpAmount = inExpAmount;
	}

	public String getInExpType() {
		return inExpType;
	}

	public void setInExpType(String inExpType) {
		this.inExpType = inExpType;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayStatusName() {
		return payStatusName;
	}

	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundStatusName() {
		return refundStatusName;
	}

	public void setRefundStatusName(String refundStatusName) {
		this.refundStatusName = refundStatusName;
	}

	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}

	public void setTransactionCreateTime(String transactionCreateTime) {
		this.transactionCreateTime = transactionCreateTime;
	}

	@Override
	public String toString() {
		// Both the code and the display name of each status are printed, and null fields appear as
		// "null".
		return "RechargeRecordInfo [orderNo=" + orderNo
				+ ", transactionChannel=" + transactionChannel + ", transactionChannelName="
				+ transactionChannelName + ", inExpAmount=" + inExpAmount
				+ ", inExpType=" + inExpType + ", payStatus=" + payStatus
				+ ", payStatusName=" + payStatusName + ", refundStatus="
				+ refundStatus + ", refundStatusName=" + refundStatusName
				+ ", transactionCreateTime=" + transactionCreateTime + "]";
	}

}
