/*
 * Return-car screen with a single button whose click opens CalculateActivity through the base
 * class's animated start_Activity. The base onCreate runs initComponent, which finds the button,
 * before setListener, which attaches this activity as its click listener.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.navisdk.R;

public class BackCarActivity extends BaseFinalActivity implements View.OnClickListener {
	private Button backCarBtn;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.nsdk_layout_message_dialog);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		backCarBtn=(Button)findViewById(R.string.nsdk_string_rg_straight_speak_off);
	}

	@Override
	public void initData() {
		setTitle("还车");
	}

	@Override
	public void setListener() {
		backCarBtn.setOnClickListener(this);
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
	public void onClick(View v) {
		// The intent stays null for any other view id, so clicks on unknown views do nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.string.nsdk_string_rg_straight_speak_off:
			intent = new Intent(BackCarActivity.this, CalculateActivity.class);
			break;
		default:
			break;
		}
		if (intent != null)
			start_Activity(intent);
	}
}
