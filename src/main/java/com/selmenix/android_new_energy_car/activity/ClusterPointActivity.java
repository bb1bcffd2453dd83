/*
 * Shows the cluster-point screen titled 集群点, whose single button opens ClusterReservationActivity
 * with string extra "Flag" set to "1"; the other BaseFinalActivity hooks are left empty.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selmenix.android.autocar.R;

public class ClusterPointActivity extends BaseFinalActivity {
	View view = null;
	Button qr = null;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(R.layout.activity_cluster_point,
				null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		// view must already be inflated by setContentView, or this lookup throws.
		qr = (Button) view
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_search_download_offline_data);
	}

	@Override
	public void initData() {
		setTitle("集群点");
		// The listener is attached in initData rather than setListener, so it relies on
		// initComponent having found qr first.
		qr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(ClusterPointActivity.this,
						ClusterReservationActivity.class);
				intent.putExtra("Flag", "1");
				startActivity(intent);
			}
		});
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
