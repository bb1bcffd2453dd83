/*
 * Shows the recharged amount passed in the "money" extra; if that extra is absent, the text reads
 * "null".
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selmenix.android.autocar.R;

/**
 * 充值成功页面
 * 
 */
public class RechargeSuccessAcitivity extends BaseFinalActivity {

	View view = null;

	TextView czje;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		// The layout is inflated into view so that initComponent can find czje on it, which means
		// this must run before initComponent.
		view = getLayoutInflater().inflate(R.layout.activity_recharge_success,
				null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		czje = (TextView) view.findViewById(R.id.czje);

	}

	@Override
	public void initData() {

		setTitle("充值成功");
		czje.setText("您本次充值金额为："
				+ getIntent().getStringExtra("money") + "元");
		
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
