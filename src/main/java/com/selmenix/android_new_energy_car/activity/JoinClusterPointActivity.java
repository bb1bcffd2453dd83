/*
 * Loads cluster points (station type "03") for a city and shows them grouped by county, with a row
 * of county tabs above one shared list. onAfterInit queries with the application's stored city
 * code, and MapQueryService reports back through the handler: message 0 carries the result to
 * refreshUI, which builds the tabs and shows the first county, and message 1 carries an error text
 * for a dialog. Tapping a tab swaps the list contents through selectTab, and tapping a row opens
 * ClusterPointDetailsActivity. Picking another city through SelectCityActivity re-queries, and a
 * city picked here is broadcast when the screen is destroyed.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.NearDotAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.TextViewFoctory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinClusterPointActivity extends BaseFinalActivity implements View.OnClickListener
		, AdapterView.OnItemClickListener {

	private ImageButton previousImgb;
	private ImageButton nextImgb;
	private LinearLayout countyNameLilayout;
	private ListView msgListv;
	private TextView currentTxt;
	private NearDotAdapter adapter;
	private List<DotInfo> list;
	private List<CountyInfo> countyInfolist;
	private TextView select_city;
	/**
	 * Holds the inflated layout so that initComponent can look up views in it, which means
	 * setContentView has to run before initComponent.
	 */
	View view = null;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(R.layout.activity_dot_list, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		previousImgb = (ImageButton) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_pause_all);
		nextImgb = (ImageButton) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_province_and_city);

		countyNameLilayout = (LinearLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);

		msgListv = (ListView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		select_city = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
	}

	@Override
	public void initData() {
		this.setTitle("加入集群点");
		getHomeBtn().setVisibility(View.VISIBLE);
		getHomeBtn().setText("地图");
		getHomeBtn().setBackgroundDrawable(null);

		List<String> xqNames = new ArrayList<>();
		xqNames.add("集群");
		// This one list object backs the adapter for the whole life of the screen; selectTab
		// clears and refills it in place, so the adapter never needs replacing.
		list = new ArrayList<DotInfo>();
		adapter = new NearDotAdapter(this, list);
		msgListv.setAdapter(adapter);
		String city = JdaApplication.city;
		// A null or empty application city leaves the placeholder prompt in the city selector
		// instead of a name.
		if (city != null && !city.equals("")) {
			select_city.setText("" + city);
		} else {
			select_city.setText("请选择城市");
		}

	}

	@Override
	public void setListener() {
		msgListv.setOnItemClickListener(this);
		getHomeBtn().setOnClickListener(this);
		select_city.setOnClickListener(this);

	}

	@Override
	public void onAfterInit() {

		String cityCode = JdaApplication.cityCode;
		// The query still goes out when no code is stored, with an empty "city" parameter.
		if (cityCode != null && !cityCode.equals("")) {
			qry(cityCode);
		} else {
			qry("");
		}
	}

	@Override
	public void query() {
		// Unlike qry, this sends no "city" parameter at all.
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", "03");
		MapQueryService.nearbySearch(this, handler, 0, parame);
	}

	private void qry(String cityCode) {
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", "03");
		parame.put("city", cityCode);
		MapQueryService.nearbySearch(JoinClusterPointActivity.this, handler, 0, parame);
	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}

	@Override
	protected void onDestroy() {
		// city and cityCode start empty and are only set in onActivityResult, so the broadcast
		// goes out only after a city was picked on this screen.
		if (!city.equals("") && !cityCode.equals("")) {
			Intent mIntent = new Intent("com.selmenix.android.fragment.near");
			mIntent.putExtra("city", "" + city);
			mIntent.putExtra("cityCode", "" + cityCode);
			// 发送广播
			sendBroadcast(mIntent);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String distance = "";
		LatLng currentLatLng = null;
		if (JdaApplication.location != null) {
			currentLatLng = new LatLng(JdaApplication.location.getLatitude(), JdaApplication.location.getLongitude());
		}
		// Distance stays an empty string when there is no current location or the point has no
		// coordinates. The metre result is divided by 1000, so 2350 m gives 2.35, formatted and
		// suffixed with "km".
		if (JdaApplication.location != null && Utils.isNotNull(list.get(position).getRtLat()) && Utils.isNotNull(list.get(position).getRtLon())) {
			LatLng staLatLng = new LatLng(list.get(position).getRtLat(), list.get(position).getRtLon());
			double length = DistanceUtil.getDistance(currentLatLng, staLatLng) / 1000;
			distance = Utils.FormatNum(length) + "km";
		}
		Intent intent = new Intent(this, ClusterPointDetailsActivity.class);
		intent.putExtra("ID", "" + list.get(position).getColonyNo());
		intent.putExtra("距离", "" + distance);
		intent.putExtra("colonytype", "01");
		start_Activity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Walks the stored activity stack from top to bottom, finishing every entry except
			// index 0. That entry is cast to MainActivity and switched to tab 2, so index 0 must
			// be a MainActivity.
			case com.baidu.navisdk.R.string.nsdk_string_rg_no_gps:
				if (JdaApplication.activities != null) {
					for (int i = JdaApplication.activities.size() - 1; i >= 0; i--) {
						BaseFinalActivity activity = (BaseFinalActivity) JdaApplication.activities.get(i);
						if (i == 0) {
							((MainActivity) activity).setNearFragmentTab(2);
						} else {
							activity.finish_Activity();
						}
					}
				}
				break;
			case com.baidu.navisdk.R.string.nsdk_string_od_download_all:
				Intent intent = new Intent(this, SelectCityActivity.class);
				// The picked city comes back in onActivityResult, which only accepts result code
				// 3.
				startActivityForResult(intent, 0);
			default:
				break;
		}
	}

	public void selectTab(int requestNumber) {
		// Ignores negative indexes and calls made before any result arrived. Indexes past the
		// county count are skipped silently, leaving the list unchanged.
		if (requestNumber < 0 || countyInfolist == null) {
			return;
		}
		if (requestNumber < countyInfolist.size()) {
			CountyInfo countyInfo = countyInfolist.get(requestNumber);
			List<DotInfo> dotInfoList = countyInfo.getQueryList();
			list.clear();
			// A county with a null or empty point list ends up showing an empty list.
			if (dotInfoList != null && !dotInfoList.isEmpty()) {
				list.addAll(dotInfoList);
			}
			adapter.notifyDataSetChanged();
		}
	}

	protected void refreshUI(NearDotResultInfo powerStationResultInfo) {
		// Old tabs are removed first, so a new query replaces the row instead of appending to it.
		countyNameLilayout.removeAllViews();

		countyInfolist = powerStationResultInfo.getQueryCountyList();
		if (countyInfolist != null && !countyInfolist.isEmpty()) {
			for (int i = 0; i < countyInfolist.size(); i++) {
				// 创建view
				CountyInfo countyInfo = countyInfolist.get(i);

				TextView txt = TextViewFoctory.createTxtMenu(this);
				// The index stored here is what the click listener passes to selectTab.
				txt.setTag(Integer.valueOf(i));// 指定tag
				txt.setText(countyInfo.getCountyName());
				countyNameLilayout.addView(txt);
				txt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Resets the previously selected tab, then highlights the tapped one with
						// the inverted colours.
						currentTxt.setTextColor(getResources()
								.getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
						currentTxt.setBackgroundDrawable(null);

						view.setBackgroundColor(getResources()
								.getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
						((TextView) view).setTextColor(getResources()
								.getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_list_transparent));
						// 切换到所选区县
						selectTab((Integer) view.getTag());
						// Recorded after switching so that the next tap knows which tab to reset.
						currentTxt = (TextView) view;
					}
				});
				// The first tab is pre-selected, so currentTxt is set before any tab can be
				// tapped.
				if (i == 0) {
					currentTxt = txt;
					currentTxt.setBackgroundColor(getResources()
							.getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
					currentTxt.setTextColor(getResources()
							.getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_list_transparent));
				}
			}
			selectTab(0);
		} else {
			// With no counties, the list is emptied so that results from an earlier city don't
			// linger.
			list.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * what 0 carries a NearDotResultInfo and what 1 an error string, matching how nearbySearch is
	 * called with this handler.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					NearDotResultInfo resultInfo = (NearDotResultInfo) msg.obj;
					refreshUI(resultInfo);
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
	private String city = "";
	private String cityCode = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3 counts as a city choice; any other result leaves the current city and
		// list as they are.
		if (resultCode == 3) {
			city = data.getStringExtra("city");
			cityCode = data.getStringExtra("cityCode");
			select_city.setText("" + city);
			qry(cityCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
