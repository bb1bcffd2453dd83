/*
 * Shows the booking success screen with its layout and title and no other behaviour until the
 * screen is destroyed.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selmenix.android.autocar.R;

/**
 * 成功预约，关闭时读取 intent 中的 flag
 * 
 */
public class OrderSubmitSuccessActivity extends BaseFinalActivity {

	String flag;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_order_submit_success);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {

	}

	@Override
	public void initData() {
		setTitle("成功预约");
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

	@Override
	protected void onDestroy() {
		// The flag extra is read only when the screen is destroyed; a value of "02" starts a bare
		// Intent, and only when the package manager resolves an activity for it.
		flag = getIntent().getStringExtra("flag");
		if ("02".equals(flag)) {
			Intent intent= new Intent();
			
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}
		}
		super.onDestroy();
	}
}
