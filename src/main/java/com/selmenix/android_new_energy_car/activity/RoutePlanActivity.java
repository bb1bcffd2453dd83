/*
 * Shows a Baidu navigation map, plans a driving route from the app's current location
 * (JdaApplication.location) to a destination taken from the launching intent, and opens
 * BNavigatorActivity for guidance. onBeforeInit reads the destination, onAfterInit starts route
 * calculation only when a current location exists, and onResume and onPause attach and detach the
 * map view and the result observer. When planning succeeds, mRouteResultObserver stores the
 * RoutePlanModel, which startNavi later turns into intent extras. Text sent to the TTS player is
 * also posted to handler, which writes it into timeTxt.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.ArrayList;

/**
 * 规划路线
 */
public class RoutePlanActivity extends BaseFinalActivity implements View.OnClickListener {

	private String address;
	private double enLat;
	private double enLon;

	private TextView addressTxt;
	private TextView timeTxt;
	private Button navigationBtn;

	private RoutePlanModel mRoutePlanModel = null;
	private MapGLSurfaceView mMapView = null;

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_routeplan);
	}

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// A missing extra falls back to fixed coordinates, so enLat and enLon always hold a
		// number.
		enLat = getIntent().getDoubleExtra("enLat", 22.71316);
		enLon = getIntent().getDoubleExtra("enLon", 114.33261);
		address = getIntent().getStringExtra("address");
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		addressTxt = (TextView) findViewById(R.id.route_plan_address_txt);
		timeTxt = (TextView) findViewById(R.id.route_plan_time_txt);
		navigationBtn = (Button) findViewById(R.id.route_plan_navigation_btn);
	}

	@Override
	public void initData() {
		setTitle("导航");
		addressTxt.setText("" + address);
	}

	@Override
	public void setListener() {
		navigationBtn.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		// startCalcRoute reads JdaApplication.location without a null check, so this guard is what
		// keeps it from running without a location.
		if (JdaApplication.location != null
				&& Utils.isNotNull(enLat) && Utils.isNotNull(enLon)) {
			startCalcRoute(1);
		}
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
		// A new map view is created on every resume; onPause removes all children of
		// mapview_layout, so only one map view is attached at a time.
		initMapView();

		((ViewGroup) findViewById(R.id.mapview_layout)).addView(mMapView);
		BNMapController.getInstance().onResume();
		BNRoutePlaner.getInstance().setRouteResultObserver(mRouteResultObserver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This detaches the route result observer while paused. It is registered again in
		// onResume and startCalcRoute.
		BNRoutePlaner.getInstance().setRouteResultObserver(null);

		((ViewGroup) findViewById(R.id.mapview_layout)).removeAllViews();
		BNMapController.getInstance().onPause();
	}

	private void initMapView() {
		if (Build.VERSION.SDK_INT < 14) {
			BaiduNaviManager.getInstance().destroyNMapView();
		}
		mMapView = BaiduNaviManager.getInstance().createNMapView(this);
		BNMapController.getInstance().setLevel(14.0F);
		BNMapController.getInstance().setLayerMode(0);
		updateCompassPosition();
		// 设置当前定位点
		if (JdaApplication.location != null) {
			// Degrees are scaled by 1E5 and truncated by the int cast, longitude first: a
			// longitude of 114.33261 becomes 11433261.
			BNMapController.getInstance().locateWithAnimation(
					(int) (JdaApplication.location.getLongitude() * 1E5),
					(int) (JdaApplication.location.getLatitude() * 1E5));
		}
	}

	/**
	 * 重新定位指南针：距右侧30dp，纵向126dp
	 */
	private void updateCompassPosition() {
		// x is the screen width minus 30dp converted to pixels, so the compass keeps the same
		// distance from the right edge on any screen width.
		int screenW = getResources().getDisplayMetrics().widthPixels;
		BNMapController.getInstance().resetCompassPosition(
				(screenW - ScreenUtil.dip2px(this, 30)),
				ScreenUtil.dip2px(this, 126), -1);
	}

	private void startCalcRoute(int netmode) {
		// Same 1e5 scaling as initMapView, but here the latitude value comes first: a latitude of
		// 22.71316 becomes 2271316.
		int sX = (int) (JdaApplication.location.getLatitude() * 1e5);
		int sY = (int) (JdaApplication.location.getLongitude() * 1e5);
		int eX = (int) (enLat * 1e5);
		int eY = (int) (enLon * 1e5);

		String endName = address == null ? "" : address;
		RoutePlanNode startNode = new RoutePlanNode(sX, sY, 4, "我的位置", "我的位置");
		RoutePlanNode endNode = new RoutePlanNode(eX, eY, 4, endName,
				endName);

		// The planner gets exactly two nodes, start first and destination second.
		ArrayList<RoutePlanNode> nodeList = new ArrayList<RoutePlanNode>(2);
		nodeList.add(startNode);
		nodeList.add(endNode);

		BNRoutePlaner.getInstance().setObserver(
				new RoutePlanObserver(this, null));
		BNRoutePlaner.getInstance().setCalcMode(2);

		// Registered here as well as in onResume, so the result of this calculation reaches
		// mRouteResultObserver whichever of the two runs first.
		BNRoutePlaner.getInstance().setRouteResultObserver(mRouteResultObserver);

		boolean ret = BNRoutePlaner.getInstance().setPointsToCalcRoute(
				nodeList, 1);
		// Only a false return from setPointsToCalcRoute shows a toast; onRoutePlanFail is empty,
		// so a failure reported later through the observer shows nothing.
		if (!ret) {
			Toast.makeText(RoutePlanActivity.this, "规划失败", Toast.LENGTH_SHORT)
					.show();
		}

		// The TTS player and listener are set up even when the route request was rejected.
		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer.setTTSPlayerListener(new IBNTTSPlayerListener() {
			public void phoneHangUp() {
			}

			public void phoneCalling() {
			}

			public int getTTSState() {
				return BNTTSPlayer.getTTSState();
			}

			public int playTTSText(String text, int isPrio) {
				// Each spoken text is posted as message 0, so it also appears in timeTxt on the
				// handler's thread; the value returned is still the real player's result.
				handler.obtainMessage(0, text).sendToTarget();
				return BNTTSPlayer.playTTSText(text, isPrio);
			}

		});
	}

	private IRouteResultObserver mRouteResultObserver = new IRouteResultObserver() {
		@Override
		public void onRoutePlanSuccess() {
			// 算路成功,保存算路结果
			BNMapController.getInstance().setLayerMode(5);

			// mRoutePlanModel stays null until this callback runs, which is what startNavi checks
			// before navigating.
			mRoutePlanModel = (RoutePlanModel) NaviDataEngine.getInstance()
					.getModel("RoutePlanModel");
		}

		@Override
		public void onRoutePlanStart() {
		}

		@Override
		public void onRoutePlanFail() {
		}

		@Override
		public void onRoutePlanCanceled() {
		}

		@Override
		public void onRoutePlanYawingSuccess() {

		}

		@Override
		public void onRoutePlanYawingFail() {
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
	    public void handleMessage(Message msg) {
	        // Message 0 puts its String obj into timeTxt; message 1 shows its String obj in an
	        // alert dialog; other codes are ignored.
	        switch (msg.what) {
	            case 0:
	            	String resultInfo = (String) msg.obj;
	            	timeTxt.setText(resultInfo);
	                break;

				case 1:
					String message = (String) msg.obj;
					showAlerDialog("提示", message, null);
					break;

	            default:
	                break;
	        }
	    }
	};
	
	private void startNavi(boolean isReal) {
		// Navigation needs a successful route plan first; without one the user gets a toast and
		// nothing starts.
		if (mRoutePlanModel == null) {
			Toast.makeText(RoutePlanActivity.this, "请先算路！", Toast.LENGTH_LONG)
					.show();
			return;
		}
		RoutePlanNode startNode = mRoutePlanModel.getStartNode();
		RoutePlanNode endNode = mRoutePlanModel.getEndNode();
		// A model without both nodes returns silently, with no message.
		if (startNode == null || endNode == null) {
			return;
		}
		int calcMode = BNRoutePlaner.getInstance().getCalcMode();
		Bundle extras = new Bundle();
		extras.putInt("routeguide_view_mode", 0);
		extras.putInt("calroute_done", 0);
		// The x extras carry longitude and the y extras carry latitude, both read from the stored
		// nodes.
		extras.putInt("start_x", startNode.getLongitudeE6());
		extras.putInt("start_y", startNode.getLatitudeE6());
		extras.putInt("end_x", endNode.getLongitudeE6());
		extras.putInt("end_y", endNode.getLatitudeE6());
		extras.putString("start_name", mRoutePlanModel.getStartName(this, false));
		extras.putString("end_name", mRoutePlanModel.getEndName(this, false));
		extras.putInt("calcroute_mode", calcMode);
		// isReal picks locate_mode 1 and anything else picks 2; onClick always passes true.
		if (!isReal) {
			extras.putInt("locate_mode", 2);
		} else {
			extras.putInt("locate_mode", 1);
		}
		Intent intent = new Intent(RoutePlanActivity.this,
				BNavigatorActivity.class);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.route_plan_navigation_btn:
			// The track_locate_guide preference is set to false before each navigation start.
			PreferenceHelper
			.getInstance(getApplicationContext())
			.putBoolean("track_locate_guide", false);

		startNavi(true);
			break;
		default:
			break;
		}
	}
}
