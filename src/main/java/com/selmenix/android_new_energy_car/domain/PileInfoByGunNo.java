/*
 * The caller sets the gun number for a request. The reply gives city, county, station, pile,
 * electric mode, voltage, power rating and maximum current, all read-only strings.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Pile lookup by gun number request and reply.
 */
public class PileInfoByGunNo extends ResultInfo {

	private String gunNo;
	private String city;
	private String county;
	private String stationNo;
	private String elecMode;
	private String pileNo;
	/**
	 * The electrical values are strings, so they must be parsed before any comparison or
	 * arithmetic.
	 */
	private String chargeVolt;
	private String powerRating;
	private String maxCurrent;

	public String getGunNo() {
		return gunNo;
	}

	public void setGunNo(String gunNo) {
		this.gunNo = gunNo;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getStationNo() {
		return stationNo;
	}

	public String getElecMode() {
		return elecMode;
	}

	public String getPileNo() {
		return pileNo;
	}

	public String getChargeVolt() {
		return chargeVolt;
	}

	public String getPowerRating() {
		return powerRating;
	}

	public String getMaxCurrent() {
		return maxCurrent;
	}
}
