/*
 * The caller fills mobile, appNo, a list of PrepayOrderListItem entries and payPassword to make a
 * request. Only verifyFlag is reply-only. ResultInfo adds the return code and message.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Wallet payment request and reply.
 */
public class PrepayOrder extends ResultInfo {

	private String mobile;
	private String appNo;
	/**
	 * The setter stores the caller's list itself, so the caller's later changes to that list show
	 * up here.
	 */
	private List<PrepayOrderListItem> querylist;
	private String payPassword;
	private String verifyFlag;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public List<PrepayOrderListItem> getQuerylist() {
		return querylist;
	}

	public void setQuerylist(List<PrepayOrderListItem> querylist) {
		this.querylist = querylist;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public String getVerifyFlag() {
		return verifyFlag;
	}
}
