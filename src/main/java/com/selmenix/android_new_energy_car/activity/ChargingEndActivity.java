/*
 * Shows the end-of-charge summary: the layout is inflated into the base container, two text views
 * are filled from the "appNo" and "settleBal" intent extras, and an order broadcast is sent when
 * the screen is destroyed.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;

/**充电结束*/
public class ChargingEndActivity extends BaseFinalActivity {
	View view = null;
	TextView ddh,xfje;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(
				R.layout.nsdk_layout_tts_downloading_layout,
				null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		ddh = (TextView) view.findViewById(R.string.nsdk_string_rp_toast_calc_route_failed);
		xfje=(TextView) view.findViewById(R.string.nsdk_string_rp_toast_fail_low_version);
		
	}

	@Override
	public void initData() {
		// A missing appNo extra shows the label followed by "null"; settleBal is shown as passed.
		setTitle("充电结束");
		// 订单号
		ddh.setText("订单号："+getIntent().getStringExtra("appNo"));
		//支付金额
		xfje.setText(getIntent().getStringExtra("settleBal"));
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
		// Sent on every close, so receivers of this action learn the summary was left.
		Intent intent=new Intent("com.selmenix.android.fragment.order");
		sendBroadcast(intent);
		super.onDestroy();
	}
}
