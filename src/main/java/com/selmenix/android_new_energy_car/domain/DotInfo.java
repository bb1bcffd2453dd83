/*
 * Describes one location: number, name, address, type, station type, phone, coordinates and a
 * length string. Type, station type and phone are read-only; the rest can be set. It implements
 * Serializable and Cloneable, so an instance can be stored or copied field by field.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One station or rental dot.
 */
public class DotInfo implements Serializable, Cloneable {

	/**
	 * A fixed serialization version; altering it breaks reading of instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String colonyNo;
	private String colonyName;
	private String colonyAddr;
	private String colonyType;
	private String stationType;
	private String rtTel;
	/**
	 * Boxed Double, so it may be null, and unboxing it unchecked throws.
	 */
	private Double rtLat;
	private Double rtLon;
	private String length;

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

	public String getColonyType() {
		return colonyType;
	}

	public String getStationType() {
		return stationType;
	}

	public String getRtTel() {
		return rtTel;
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

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Object.clone makes a shallow copy. Every field is a String or Double, both immutable, so the
	 * copy cannot be changed through the original. CloneNotSupportedException cannot occur,
	 * because the class implements Cloneable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		// Lists all nine fields in order, and a null field prints as "null".
		return "DotInfo [colonyNo=" + colonyNo + ", colonyName=" + colonyName + ", colonyAddr=" + colonyAddr
				+ ", colonyType=" + colonyType + ", stationType=" + stationType + ", rtTel=" + rtTel
				+ ", rtLat=" + rtLat + ", rtLon=" + rtLon + ", length=" + length + "]";
	}
}
