/*
 * Holds one BaiduMap and hides its info window whenever blank map area is tapped. Taps on a map
 * POI are not acted on, and the method returns false for them.
 */
package com.selmenix.android_new_energy_car.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * 点击地图空白处时关闭弹出的信息窗
 */
public class MapOnMapClickListener implements BaiduMap.OnMapClickListener {

	/**
	 * This is the map whose info window a blank-area tap closes. It is set once in the
	 * constructor.
	 */
	private BaiduMap baiduMap;

	public MapOnMapClickListener(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
}
