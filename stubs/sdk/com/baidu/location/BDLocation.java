// Stand-in for the Baidu location SDK's BDLocation: a position fix with its city, province and address.
package com.baidu.location;

/**
 * Values are fixed when built; only code in this package, such as LocationClient.fromSettings, can
 * build one.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String province;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float radius, String city, String province, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.province = province;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
