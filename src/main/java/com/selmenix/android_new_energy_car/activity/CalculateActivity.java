/*
 * Settlement screen opened from BackCarActivity. It only inflates its layout into the base
 * container and sets the title, and leaves every other hook empty.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;

import com.baidu.navisdk.R;

public class CalculateActivity extends BaseFinalActivity {

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.nsdk_layout_rg_exitdialog_text);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {

	}

	@Override
	public void initData() {
		setTitle("结算");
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
