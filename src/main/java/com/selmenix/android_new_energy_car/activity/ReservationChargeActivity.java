/*
 * Shows the charge reservation screen with two image buttons. setContentView inflates the layout
 * into the view field, initComponent then finds both images inside it, and setListener makes this
 * activity their click handler. Tapping jrjq opens JoinClusterPointActivity and tapping jqdiy
 * opens DIYClusterActivity.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selmenix.android.autocar.R;

/**
 * 预约充电
 */
public class ReservationChargeActivity extends BaseFinalActivity implements
		View.OnClickListener {
	/**
	 * Holds the inflated layout; setContentView must fill it before initComponent looks up the
	 * image views in it.
	 */
	View view=null;
	ImageView jrjq=null;
	ImageView jqdiy=null;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(R.layout.activity_reservation_charge, null);
		setContainerView(view);

	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		jrjq=(ImageView) view.findViewById(R.id.jrjq);
		jqdiy=(ImageView) view.findViewById(R.id.jqdiy);
	}

	@Override
	public void initData() {
		setTitle("预约充电");
	}

	@Override
	public void setListener() {
		jrjq.setOnClickListener(this);
		jqdiy.setOnClickListener(this);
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
		switch (v.getId()) {
		case R.id.jrjq:
			Intent intent=new Intent(ReservationChargeActivity.this,JoinClusterPointActivity.class);
			startActivity(intent);
			break;

		case R.id.jqdiy:
			Intent intent1=new Intent(ReservationChargeActivity.this,DIYClusterActivity.class);
			startActivity(intent1);
			break;
		}

	}

}
