/*
 * Extends ColonyOrderInfo with a point's type, name, address, city, county and coordinates, plus
 * two price lists, Charging and ChargeDet. Every field except existsUndoAppFlag has a setter, so a
 * caller can fill a complete order object. The flag can only be read.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * DIY colony order request and reply.
 */
public class DIYColonyOrder extends ColonyOrderInfo {

	private String colonyType;
	private String colonyName;
	private String colonyAddr;
	private String city;
	private String county;
	/**
	 * Boxed Double, so it can be null. A check is needed before unboxing, or a
	 * NullPointerException is thrown.
	 */
	private Double rtLat;
	private Double rtLon;
	/**
	 * The setters store the given list itself, not a copy. Changes made through the caller's
	 * reference, or through the list a getter returns, show up in this object.
	 */
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;
	/**
	 * This is the only field of the class without a setter.
	 */
	private String existsUndoAppFlag;

	public String getColonyType() {
		return colonyType;
	}

	public void setColonyType(String colonyType) {
		this.colonyType = colonyType;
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

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	public void setPrcChargeList(List<Charging> prcChargeList) {
		this.prcChargeList = prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}

	public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
		this.prcChargeDetList = prcChargeDetList;
	}

	public String getExistsUndoAppFlag() {
		return existsUndoAppFlag;
	}

}
