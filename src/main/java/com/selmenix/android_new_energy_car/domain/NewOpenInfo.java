/*
 * The request sets infoType, and the reply exposes contentUrl read-only. It also carries
 * ResultInfo's code and message.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Notice request and reply.
 */
public class NewOpenInfo extends ResultInfo {

	private String infoType;
	private String contentUrl;

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getContentUrl() {
		return contentUrl;
	}
}
