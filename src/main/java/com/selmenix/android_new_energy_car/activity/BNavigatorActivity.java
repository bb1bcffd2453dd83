/*
 * Shows a navigation screen with a route line and a map. The route line is built from the start
 * and end names in the launching intent. Each resume creates a fresh map view, adds it to the
 * layout and centers it on the start point, and each pause removes it again. Resume and pause must
 * stay paired, or map views would pile up in the layout.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.selmenix.android.autocar.R;

/**
 * 导航: 显示导航地图及起终点
 */
public class BNavigatorActivity extends BaseFinalActivity {

	private ViewGroup mapLayout;
	private TextView routeTxt;
	private MapGLSurfaceView mMapView;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_bnavigator);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		mapLayout = (ViewGroup) findViewById(R.id.bnavigator_mapview_layout);
		routeTxt = (TextView) findViewById(R.id.bnavigator_route_txt);
	}

	@Override
	public void initData() {
		setTitle("导航");
		// A missing extra is concatenated as the text "null", so an intent without start_name
		// shows "null → B".
		routeTxt.setText(getIntent().getStringExtra("start_name") + " → "
				+ getIntent().getStringExtra("end_name"));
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
	public void onResume() {
		super.onResume();
		// A new map view is created on every resume rather than kept in a field, which is why
		// onPause clears the whole layout.
		mMapView = BaiduNaviManager.getInstance().createNMapView(this);
		mapLayout.addView(mMapView);
		// 定位到起点(start_x 为经度×1E5, start_y 为纬度×1E5)
		BNMapController.getInstance().locateWithAnimation(
				getIntent().getIntExtra("start_x", 0), getIntent().getIntExtra("start_y", 0));
		BNMapController.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapLayout.removeAllViews();
		BNMapController.getInstance().onPause();
	}
}
