// Stand-in for the Baidu navigation SDK's route plan progress observer: shows nothing.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {
	private final Activity activity;

	public RoutePlanObserver(Activity activity, Object callback) {
		this.activity = activity;
	}
}
