/*
 * Read-only stored location: type, number, name, address, phone and coordinates. No setters are
 * declared.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One collected station.
 */
public class Store {

	private String storeType;
	private String colonyNo;
	private String colonyName;
	private String colonyAddr;
	private String rtTel;
	/**
	 * Boxed Double, so it may be null. Check it before unboxing.
	 */
	private Double rtLat;
	private Double rtLon;

	public String getStoreType() {
		return storeType;
	}

	public String getColonyNo() {
		return colonyNo;
	}

	public String getColonyName() {
		return colonyName;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public String getRtTel() {
		return rtTel;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}
}
