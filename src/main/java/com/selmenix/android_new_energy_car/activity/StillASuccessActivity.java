/*
 * Shows the car-returned screen, whose content is a layout inflated from the navigation SDK's
 * resources and handed to the container in setContentView. Apart from initData, which sets the
 * title, every other lifecycle hook is empty.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.R;

/**
 * 还车成功界面
 */
public class StillASuccessActivity extends BaseFinalActivity {

	View view = null;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		
	}

	@Override
	public void setContentView() {
		view = this.getLayoutInflater().inflate(R.layout.nsdk_layout_tts_downloading_layout, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		
	}

	@Override
	public void initData() {
		setTitle("还车成功");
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
