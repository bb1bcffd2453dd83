/*
 * Lists cities from the server and returns the chosen one. onAfterInit runs a search with an empty
 * city name, and the reply arrives on the handler as what 0. refreshUI then refills two parallel
 * lists, cityList for the records and cityNames for the adapter, so one list position indexes
 * both. Tapping a row finishes with result code 3, the city's short name and code, and whether it
 * differs from the city passed in.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.domain.CityInfo;
import com.selmenix.android_new_energy_car.service.QryService;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: 列出服务端的城市,选中后以结果码3返回 city、cityCode、change
 */
public class SelectCityActivity extends BaseFinalActivity implements
		AdapterView.OnItemClickListener {

	private TextView currentCityTxt;// 当前城市
	private ListView cityListv;// 城市列表

	private String currentCity;
	private List<CityInfo> cityList = new ArrayList<CityInfo>();
	/**
	 * Backs the adapter directly; refreshUI changes it in place and notifies the adapter instead
	 * of building a new one.
	 */
	private List<String> cityNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				refreshUI((City) msg.obj);
				break;
			case 1:
				showAlerDialog("提示", (String) msg.obj, null);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		currentCity = getIntent().getStringExtra("city");
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_select_city);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		currentCityTxt = (TextView) findViewById(R.id.select_city_current_txt);
		cityListv = (ListView) findViewById(R.id.select_city_listv);
	}

	@Override
	public void initData() {
		setTitle("选择城市");
		if (currentCity != null) {
			currentCityTxt.setText("当前城市：" + currentCity);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityNames);
		cityListv.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		cityListv.setOnItemClickListener(this);
	}

	@Override
	public void onAfterInit() {
		query();
	}

	@Override
	public void query() {
		// 城市名为空时查询全部城市
		City city = new City();
		city.setCityName("");
		QryService.citySearch(this, handler, city, 0);
	}

	@Override
	public void freshUI() {
	}

	@Override
	public void submit() {
	}

	private void refreshUI(City city) {
		cityList.clear();
		cityNames.clear();
		// A null city list leaves both lists empty, which clears the shown rows.
		if (city.getQuerycitylist() != null) {
			cityList.addAll(city.getQuerycitylist());
		}
		for (CityInfo info : cityList) {
			cityNames.add(info.getOrgShortname());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityInfo info = cityList.get(position);
		Intent intent = new Intent();
		intent.putExtra("city", info.getOrgShortname());
		intent.putExtra("cityCode", info.getOrgCode());
		// True when the chosen name differs from the incoming city, so any pick with no incoming
		// city gives true.
		intent.putExtra("change", !info.getOrgShortname().equals(currentCity));
		// The result code is 3 rather than RESULT_OK, so the caller must check for 3.
		setResult(3, intent);
		finish_Activity();
	}
}
