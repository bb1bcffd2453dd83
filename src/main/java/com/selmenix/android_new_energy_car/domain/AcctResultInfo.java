/*
 * Customer account reply with identity, avatar, a string balance and rent certification status,
 * plus two lists. queryList holds certificate images and queryList2 the customer's cars. All
 * fields are read through getters only, and gettBalance follows the field name tBalance.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Customer account reply.
 */
public class AcctResultInfo extends ResultInfo {

	private String mobile;
	private String custId;
	private String custName;
	private String certNo;
	private String headImgUrl;
	private String fileName;
	private String tBalance;
	private String rentCertStatus;
	private List<CertInfo> queryList;
	private List<CarInfo> queryList2;

	public String getMobile() {
		return mobile;
	}

	public String getCustId() {
		return custId;
	}

	public String getCustName() {
		return custName;
	}

	public String getCertNo() {
		return certNo;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String gettBalance() {
		return tBalance;
	}

	public String getRentCertStatus() {
		return rentCertStatus;
	}

	public List<CertInfo> getQueryList() {
		return queryList;
	}

	public List<CarInfo> getQueryList2() {
		return queryList2;
	}
}
