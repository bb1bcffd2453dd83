/*
 * Shows the reservation result screen: it inflates a fixed layout into the base container, and
 * every other lifecycle hook is empty.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selmenix.android.autocar.R;

/**
 * 集群点预约结果界面
 */
public class ClusterReservationResultsActivity extends BaseFinalActivity {


	
	View view = null;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	
	}
	
	@Override
	public void setContentView() {
	    LayoutInflater inflater = ClusterReservationResultsActivity.this.getLayoutInflater();
        // Inflated without a parent and passed to setContainerView, which places it in the base
        // activity's frame.
        view = inflater.inflate(R.layout.activity_cluster_reservation_results, null);
        setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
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
