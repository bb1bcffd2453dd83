// Stand-in for the Baidu search SDK's GeoCoder: knows only the located city and district (settings location.*); answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

/**
 * Answers from location.* properties, not a search service: geocode matches only an address equal
 * to the located city, ignoring the option's city, and reverseGeoCode reports the point's own
 * coordinates as the street.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
		listener = l;
	}

	public boolean geocode(GeoCodeOption o) {
		BDLocation here = LocationClient.fromSettings();
		final GeoCodeResult r = here.getCity().equals(o.address)
				? new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(here.getLatitude(), here.getLongitude()))
				: new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		handler.post(() -> {
			if (listener != null) {
				listener.onGetGeoCodeResult(r);
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption o) {
		BDLocation here = LocationClient.fromSettings();
		ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
		String address = String.format(Locale.US, "%.6f,%.6f", o.location.latitude, o.location.longitude);
		a.province = here.getProvince();
		a.city = here.getCity();
		a.district = System.getProperty("location.district", "黄浦区");
		a.street = address;
		a.streetNumber = "";
		final ReverseGeoCodeResult r = new ReverseGeoCodeResult(o.location, address, a);
		handler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(r);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
