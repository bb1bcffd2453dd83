/*
 * City search used as both request and reply. The name is set as the filter, and
 * SelectCityActivity sends an empty one. querycitylist returns the matches and can be null, which
 * SelectCityActivity checks for.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * City search request and reply.
 */
public class City extends ResultInfo {

	private String cityName;
	private List<CityInfo> querycitylist;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<CityInfo> getQuerycitylist() {
		return querycitylist;
	}
}
