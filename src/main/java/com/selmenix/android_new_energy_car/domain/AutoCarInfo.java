/*
 * Serializable car model at a rental dot. It holds type, model, count, load and spec as strings,
 * the tariffs and pictures as lists, and the dot's position, name, number and address. Only the
 * position and dot fields have setters, so they are the ones that can be filled in after the
 * object is built.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One car model at a rental dot.
 */
public class AutoCarInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String autoType;
	private String autoTypeName;
	private String autoModel;
	private String autoModelName;
	private String autoNum;
	private String loadNum;
	private String loadWeight;
	private String autoSpecName;
	private List<RentTariff> tariffList;
	private List<AutoCarImgInfo> carImgList;
	/**
	 * These are boxed Doubles, so a missing coordinate stays null, and unboxing it directly would
	 * throw.
	 */
	private Double rtLat;
	private Double rtLon;
	private String colonyName;
	private String colonyNo;
	private String colonyAddr;

	public String getAutoType() {
		return autoType;
	}

	public String getAutoTypeName() {
		return autoTypeName;
	}

	public String getAutoModel() {
		return autoModel;
	}

	public String getAutoModelName() {
		return autoModelName;
	}

	public String getAutoNum() {
		return autoNum;
	}

	public String getLoadNum() {
		return loadNum;
	}

	public String getLoadWeight() {
		return loadWeight;
	}

	public String getAutoSpecName() {
		return autoSpecName;
	}

	public List<RentTariff> getTariffList() {
		return tariffList;
	}

	public List<AutoCarImgInfo> getCarImgList() {
		return carImgList;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public void setRtLat(Double rtLat) {
		this.rtLat = rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public void setRtLon(Double rtLon) {
		this.rtLon = rtLon;
	}

	public String getColonyName() {
		return colonyName;
	}

	public void setColonyName(String colonyName) {
		this.colonyName = colonyName;
	}

	public String getColonyNo() {
		return colonyNo;
	}

	public void setColonyNo(String colonyNo) {
		this.colonyNo = colonyNo;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public void setColonyAddr(String colonyAddr) {
		this.colonyAddr = colonyAddr;
	}

	@Override
	public String toString() {
		// Leaves out tariffList and carImgList, so the lists are never printed.
		return "AutoCarInfo [autoType=" + autoType + ", autoTypeName=" + autoTypeName + ", autoModel=" + autoModel
				+ ", autoModelName=" + autoModelName + ", autoNum=" + autoNum + ", loadNum=" + loadNum
				+ ", loadWeight=" + loadWeight + ", autoSpecName=" + autoSpecName + ", rtLat=" + rtLat
				+ ", rtLon=" + rtLon + ", colonyName=" + colonyName + ", colonyNo=" + colonyNo
				+ ", colonyAddr=" + colonyAddr + "]";
	}
}
