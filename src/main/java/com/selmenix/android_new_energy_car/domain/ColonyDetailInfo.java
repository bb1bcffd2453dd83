/*
 * Describes one community charging site: identity, address, remark, contact phone, coordinates,
 * city and county, an image URL, the guns under it and its tariffs. It extends ResultInfo and is
 * Serializable with a fixed id. Coordinates are boxed Doubles, so a missing position is null, and
 * unboxing it without a check throws NullPointerException.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 社区详情，包括附近位置
 * 
 */

public class ColonyDetailInfo extends ResultInfo implements Serializable {
	/**
	 * A fixed serialization id keeps earlier serialized instances readable while field types stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8211598706627365581L;
	private String colonyNo;// 社区编号
	private String colonyName;// 社区名称
	private String colonyAddr;// 社区地址
	private String colonyRemark;// 社区备注说明
	private String rtTel;// 联系电话
	/**
	 * Longitude and latitude are separate Doubles; code that places the site on a map needs both
	 * to be non-null.
	 */
	private Double rtLon;// 关联线路经度
	private Double rtLat;// 关联线路纬度
	private String city;// 地市
	private String county;// 区县
	private String colonyImgUrl;// 充电站图片
	/**
	 * Each element describes one gun at the site; the setter stores the caller's list reference.
	 */
	private List<ColonyDetailMXInfo> queryList;// 社区下的充电枪
	private List<Tariff> tariffList;//充电站电价

	public String getColonyImgUrl() {
		return colonyImgUrl;
	}

	public void setColonyImgUrl(String colonyImgUrl) {
		this.colonyImgUrl = colonyImgUrl;
	}

	public List<Tariff> getTariffList() {
		return tariffList;
	}

	public void setTariffList(List<Tariff> tariffList) {
		this.tariffList = tariffList;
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

	public String getColonyNo() {
		return colonyNo;
	}

	public void setColonyNo(String colonyNo) {
		this.colonyNo = colonyNo;
	}

	public String getColonyName() {
		return colonyName;
	}

	public void setColonyName(String colonyName) {
		this.colonyName = colonyName;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public void setColonyAddr(String colonyAddr) {
		this.colonyAddr = colonyAddr;
	}

	public String getColonyRemark() {
		return colonyRemark;
	}

	public void setColonyRemark(String colonyRemark) {
		this.colonyRemark = colonyRemark;
	}

	public String getRtTel() {
		return rtTel;
	}

	public void setRtTel(String rtTel) {
		this.rtTel = rtTel;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public void setRtLon(Double rtLon) {
		this.rtLon = rtLon;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public void setRtLat(Double rtLat) {
		this.rtLat = rtLat;
	}

	public List<ColonyDetailMXInfo> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<ColonyDetailMXInfo> queryList) {
		this.queryList = queryList;
	}

	/**
	 * Covers only the core fields; city, county, colonyImgUrl and tariffList stay null until their
	 * setters are called.
	 */
	public ColonyDetailInfo(String colonyNo, String colonyName,
			String colonyAddr, String colonyRemark, String rtTel, Double rtLon,
			Double rtLat, List<ColonyDetailMXInfo> queryList) {
		super();
		this.colonyNo = colonyNo;
		this.colonyName = colonyName;
		this.colonyAddr = colonyAddr;
		this.colonyRemark = colonyRemark;
		this.rtTel = rtTel;
		this.rtLon = rtLon;
		this.rtLat = rtLat;
		this.queryList = queryList;
	}

	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public ColonyDetailInfo() {
		super();
	}

	@Override
	public String toString() {
		return "ColonyDetailInfo [colonyNo=" + colonyNo + ", colonyName="
				+ colonyName + ", colonyAddr=" + colonyAddr
				+ ", colonyRemark=" + colonyRemark + ", rtTel=" + rtTel
				+ ", rtLon=" + rtLon + ", rtLat=" + rtLat + ", city=" + city
				+ ", county=" + county + ", queryList=" + queryList + "]";
	}

}
