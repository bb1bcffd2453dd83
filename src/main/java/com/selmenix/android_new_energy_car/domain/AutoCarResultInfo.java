/*
 * Serializable rental dot reply with its name, number, address, image, position, phone, city and
 * county, plus its cars in queryList. length and the three have-flags are the only settable
 * fields, so only they can change after the object is built. The flags record whether the dot
 * offers cars, buses or trucks.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Rental dot with its cars.
 */
public class AutoCarResultInfo extends ResultInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String colonyName;
	private String colonyNo;
	private String colonyAddr;
	private String colonyImgUrl;
	private String fileName;
	/**
	 * These are boxed Doubles, so a missing position stays null.
	 */
	private Double rtLat;
	private Double rtLon;
	private String rtTel;
	private String city;
	private String county;
	private String length;
	private List<AutoCarInfo> queryList;
	/**
	 * Plain booleans, so each flag reads false until it is set.
	 */
	private boolean haveCar;
	private boolean haveBus;
	private boolean haveTruck;

	public String getColonyName() {
		return colonyName;
	}

	public String getColonyNo() {
		return colonyNo;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public String getColonyImgUrl() {
		return colonyImgUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public String getRtTel() {
		return rtTel;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public List<AutoCarInfo> getQueryList() {
		return queryList;
	}

	public boolean isHaveCar() {
		return haveCar;
	}

	public void setHaveCar(boolean haveCar) {
		this.haveCar = haveCar;
	}

	public boolean isHaveBus() {
		return haveBus;
	}

	public void setHaveBus(boolean haveBus) {
		this.haveBus = haveBus;
	}

	public boolean isHaveTruck() {
		return haveTruck;
	}

	public void setHaveTruck(boolean haveTruck) {
		this.haveTruck = haveTruck;
	}
}
