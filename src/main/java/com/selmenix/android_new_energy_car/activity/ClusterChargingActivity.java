/*
 * Cluster charging screen: the layout goes into the base container, and tapping its one text view
 * opens ChargingSettlementActivity while this screen stays underneath on the back stack.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selmenix.android.autocar.R;

public class ClusterChargingActivity extends BaseFinalActivity {
	View view = null;
	TextView kscd = null;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		
	}

	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(R.layout.activity_cluster_charging, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		kscd = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
	}

	@Override
	public void initData() {
		setTitle("集群充电");
		// Each tap starts a new settlement screen and does not finish this one, so repeated taps
		// stack several of them.
		kscd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ClusterChargingActivity.this, ChargingSettlementActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onAfterInit() {

	}

	@Override
	public void query() {

	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}

}
