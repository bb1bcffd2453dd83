// Stand-in for the QR scanner activity MipcaActivityCapture: with no camera, it hands over to the app's manual terminal-number entry.
package com.two.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		intent.setClassName(this, "com.selmenix.android_new_energy_car.activity.PleaseEnterTheTerminalNumberActivity");
		if (getIntent().getExtras() != null)
			intent.putExtras(getIntent().getExtras());
		startActivity(intent);
		finish();
	}
}
