package com.selmenix.android_new_energy_car.domain;

/**
 * DIY colony point request and reply.
 */
public class DIYColony extends ResultInfo {

	/**
	 * The class is read-only: no setters are declared, so none of these fields can be assigned
	 * through its methods.
	 */
	private String colonyType;
	private String colonyAddr;
	private String colonyName;
	private String city;
	private String county;
	/**
	 * Boxed Double, so it may be null. Unboxing it into a double without a check throws
	 * NullPointerException.
	 */
	private Double rtLat;
	private Double rtLon;

	public String getColonyType() {
		return colonyType;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public String getColonyName() {
		return colonyName;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}
}
