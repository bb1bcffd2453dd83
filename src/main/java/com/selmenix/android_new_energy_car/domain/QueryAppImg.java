/*
 * The request sets imgType. The reply exposes a read-only list of AppImg, which is null if never
 * assigned.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * App images request and reply.
 */
public class QueryAppImg extends ResultInfo {

	private String imgType;
	private List<AppImg> queryList;

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public List<AppImg> getQueryList() {
		return queryList;
	}
}
