/*
 * Settlement screen that only inflates its layout and sets its title. Every other lifecycle hook
 * of the base activity is left empty, so it loads no data and submits nothing.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;

import com.selmenix.android.autocar.R;

/**
 * 充电结算
 */
public class ChargingSettlementActivity extends BaseFinalActivity {

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_charging_settlement);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		setTitle("充电结算");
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
