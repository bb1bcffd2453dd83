// Stand-in for the Baidu search SDK's PoiDetailResult: a place's details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	private LatLng location;

	PoiDetailResult(ERRORNO error) {
		super(error);
	}

	public LatLng getLocation() {
		return location;
	}
}
