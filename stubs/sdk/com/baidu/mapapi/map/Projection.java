// Stand-in for the Baidu map SDK's Projection: a linear projection around the map centre at the current zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, map.zoom));
	}

	public Point toScreenLocation(LatLng ll) {
		double d = degreesPerPixel();
		return new Point((int) Math.round(map.view.getWidth() / 2.0 + (ll.longitude - map.target.longitude) / d),
				(int) Math.round(map.view.getHeight() / 2.0 - (ll.latitude - map.target.latitude) / d));
	}

	public LatLng fromScreenLocation(Point p) {
		double d = degreesPerPixel();
		return new LatLng(map.target.latitude - (p.y - map.view.getHeight() / 2.0) * d,
				map.target.longitude + (p.x - map.view.getWidth() / 2.0) * d);
	}
}
