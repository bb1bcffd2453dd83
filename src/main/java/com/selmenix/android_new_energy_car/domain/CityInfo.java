/*
 * Pairs a city code with its short display name as a plain bean; toString prints both, for
 * logging.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 获取城市的实体类：地市编码、地市名称
 * 
 * 
 */
public class CityInfo {
	private String orgCode;// 地市编码
	private String orgShortname;// 地市名称

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgShortname() {
		return orgShortname;
	}

	public void setOrgShortname(String orgShortname) {
		this.orgShortname = orgShortname;
	}

	@Override
	public String toString() {
		return "CityInfo [orgCode=" + orgCode + ", orgShortname="
				+ orgShortname + "]";
	}

}
