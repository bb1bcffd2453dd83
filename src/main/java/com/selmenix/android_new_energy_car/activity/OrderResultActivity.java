/*
 * Shows the order submission result screen: only the layout and title are set, and every other
 * BaseFinalActivity hook is left empty.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;

import com.selmenix.android.autocar.R;

/**
 * 描述：  订单提交结果
 */
public class OrderResultActivity extends BaseFinalActivity {

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		
	}

	@Override
	public void setContentView() {
		// Inflates the result layout into the base activity's container.
		setContainerView(R.layout.activity_order_result);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		
	}

	@Override
	public void initData() {
		setTitle("订单提交结果");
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
