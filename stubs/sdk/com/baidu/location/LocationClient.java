// Stand-in for the Baidu location SDK's LocationClient: on start() reports once, on the main thread, the position set by system properties location.*.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() posts one report built from location.* system properties, not a device fix; the
 * stored option is never read, so its scan span repeats nothing.
 */
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private final Runnable report = () -> {
		BDLocation location = fromSettings();
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	/** The device's position: location.lat, location.lng, location.radius, location.city, location.province, location.addr. */
	public static BDLocation fromSettings() {
		String city = System.getProperty("location.city", "上海市");
		return new BDLocation(Double.parseDouble(System.getProperty("location.lat", "31.2304")),
				Double.parseDouble(System.getProperty("location.lng", "121.4737")),
				Float.parseFloat(System.getProperty("location.radius", "30")), city,
				System.getProperty("location.province", city), System.getProperty("location.addr", city));
	}

	public void registerLocationListener(BDLocationListener l) {
		listeners.add(l);
	}

	public void unRegisterLocationListener(BDLocationListener l) {
		listeners.remove(l);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
