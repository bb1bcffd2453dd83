/*
 * The caller sets mobile and storeType to make a request. The reply exposes a read-only list of
 * Store, null if never assigned.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Collection list request and reply.
 */
public class StoreList extends ResultInfo {

	private String mobile;
	private String storeType;
	private List<Store> queryList;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public List<Store> getQueryList() {
		return queryList;
	}
}
