/*
 * Shows nearby stations of one type for a chosen city, grouped into county tabs above a list. A
 * three-item type bar picks the station type code ("01", "02" or "03") that is sent to
 * MapQueryService.nearbySearch. The handler passes each result to refreshUI, which rebuilds the
 * county tabs and fills the list through selectTab. The fields cityCode and whatIndex carry the
 * current city and type between the type bar, the city picker result and each new query, so
 * changing one re-queries with the other kept. Tapping a station opens a detail page chosen by its
 * type, or the login page when not logged in.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.NearDotAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.widget.MenuHorizontalScrollView;
import com.selmenix.android_new_energy_car.widget.TextViewFoctory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 附近能源点列表显示页
 */
public class DotListActivity extends BaseFinalActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private MenuHorizontalScrollView menHorizontalScrollView;// 自定义滑动菜单
	private ImageButton previousImgb;// 滑动条的左箭头
	private ImageButton nextImgb;// 滑动条的右箭头
	// 滑动条下当前tab显示的网点信息ListView
	private ListView msgListv;
	private NearDotAdapter adapter;// 适配器
	private List<DotInfo> list;// 当前选中tab显示的网点列表
	private List<CountyInfo> countyInfolist;// 显示在滑动条上的Tab列表
	private LinearLayout countyNameLilayout;// Tab容器
	/**
	 * The county tab currently highlighted. It is set to the first tab whenever tabs are built, so
	 * it is non-null before any tab can be clicked.
	 */
	private TextView currentTxt;
	//选择城市
	private TextView select_city;
	private String cityCode="";
	/**
	 * Index of the selected type tab (0, 1 or 2). It is kept so that a city change in
	 * onActivityResult repeats the query for the same type.
	 */
	private int whatIndex=0;
	private String city="";
	
	@Override
	public void onBeforeInit(Bundle icicle) {
		cityCode=getIntent().getStringExtra("cityCode");
		Log.e("Kai", "cityCode"+cityCode);
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_dot_list);
	}

	@Override
	public void initComponent(Bundle icicle) {
		menHorizontalScrollView = (MenuHorizontalScrollView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
		previousImgb = (ImageButton) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_pause_all);
		nextImgb = (ImageButton) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_province_and_city);
		countyNameLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
		msgListv = (ListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		select_city=(TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
	}

	@Override
	public void initData() {
		setTitle("附近");
		getHomeBtn().setVisibility(View.VISIBLE);
		getHomeBtn().setText("");
		getHomeBtn().setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_1_night));
		// 给横向滑动条添加数据
		List<String> tabItemInfoList = new ArrayList<String>();
		tabItemInfoList.add("租赁点");
		tabItemInfoList.add("充电桩");
		tabItemInfoList.add("集群");
		// In onSelectTabMenu, position 0 sends "01", 1 sends "02" and any later position sends
		// "03", so the order of these labels decides which type each one queries.
		menHorizontalScrollView.initMenu(tabItemInfoList, previousImgb, nextImgb);

		// 初始化Tab菜单显示ListView适配器
		list = new ArrayList<DotInfo>();
		adapter = new NearDotAdapter(this, list);
		msgListv.setAdapter(adapter);
		select_city.setText(""+getIntent().getStringExtra("city"));
	}

	@Override
	public void setListener() {
		menHorizontalScrollView.setSelectTabMenuI(new MenuHorizontalScrollView.SelectTabMenuI() {
			// Tab选择事件
			@Override
			public void onSelectTabMenu(int index) {
				LogUtil.e("点击：" + index);
				// whatIndex is updated before the query so that a later city change reuses this
				// type.
				if (index == 0) {
					whatIndex=0;
					qry("01",cityCode);
				} else if (index == 1) {
					whatIndex=1;
					qry("02",cityCode);
				} else {
					whatIndex=2;
					qry("03",cityCode);

				}

			}
		});
		msgListv.setOnItemClickListener(this);
		getHomeBtn().setOnClickListener(this);
		select_city.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		query();

	}

	/**
	 * A Handler built without a Looper argument binds to the creating thread's Looper, so
	 * handleMessage runs on that thread, where refreshUI touches views. A message with what 0
	 * carries a NearDotResultInfo; what 1 carries an error text shown in a dialog.
	 */
	@SuppressLint("HandlerLeak")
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
			}
		}
	};

	@Override
	public void query() {
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", "01");
		// The ""+ concatenation makes a null city code the text "null".
		parame.put("city", ""+cityCode);
		MapQueryService.nearbySearch(this, handler, 0, parame);
	}

	@Override
	public void freshUI() {

	}
	
	@Override
	public void submit() {
	}

	/*
	 * 滑动条下Tab显示列表item点击事件，选中后跳转到网点详情页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Detail pages open only for logged-in users; otherwise the tap leads to LoginActivity and
		// the tapped station is not kept.
		if(JdaApplication.isLogin){
			DotInfo dotInfo = (DotInfo) parent.getItemAtPosition(position);
			LogUtil.e(dotInfo.toString());
			String stationType=dotInfo.getStationType();
			// Because the constant is the receiver of equals, a null stationType falls through to
			// the last branch. Charging points and clusters pass the station number under "ID"
			// plus its distance, while any other type opens DotDetailActivity with only
			// "colonyNo".
			if("02".equals(stationType)){//充电桩
				Intent it = new Intent(this,ChargePointDetailsActivity.class); 
				it.putExtra("ID", dotInfo.getColonyNo());
				it.putExtra("距离", dotInfo.getLength());
				start_Activity(it);
			}else if("03".equals(stationType)){//集群
				Intent it = new Intent(this,ClusterPointDetailsActivity.class); 
				it.putExtra("ID", dotInfo.getColonyNo());
				it.putExtra("距离", dotInfo.getLength());
				it.putExtra("colonytype", "01");
				start_Activity(it);
			}else{
				Intent it = new Intent(this,DotDetailActivity.class); 
				it.putExtra("colonyNo", dotInfo.getColonyNo());
				start_Activity(it);
			}
		}else{
			Intent it = new Intent(this,LoginActivity.class); 
			start_Activity(it);
		}

	}

	/*
	 * 根据返回的网点列表，添加Tab信息，然后选中第一个Tab
	 */
	protected void refreshUI(NearDotResultInfo resultInfo) {

		// Old county tabs are dropped first, so tabs from a previous city or type never mix with
		// the new result.
		countyNameLilayout.removeAllViews();
		countyInfolist = resultInfo.getQueryCountyList();

		if (countyInfolist == null || countyInfolist.isEmpty()) {
			list.clear();
			adapter.notifyDataSetChanged();
		} else {
			for (int i = 0; i < countyInfolist.size(); i++) {
				CountyInfo countyInfo = countyInfolist.get(i);
				TextView txt=TextViewFoctory.createTxtMenu(this);
				txt.setTag(i);
				txt.setText(countyInfo.getCountyName());
				countyNameLilayout.addView(txt);
				// On click, the old tab's colors are reset before the clicked tab is highlighted,
				// and currentTxt is reassigned only after selectTab, so exactly one tab looks
				// selected.
				txt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
						currentTxt.setBackgroundDrawable(null);
						v.setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
						((TextView) v).setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_list_transparent));
						selectTab((Integer) v.getTag());
						currentTxt = (TextView) v;

					}
				});
				if (i == 0) {
					currentTxt = txt;
					currentTxt.setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
					currentTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_list_transparent));
				}
			}
			// Example: with three counties, the tabs get tags 0, 1 and 2, tab 0 is highlighted,
			// and its stations fill the list.
			selectTab(0);
		}
	}

	/*
	 * 选中指定Tab，并为ListView添加该Tab下的网点
	 * 
	 * @param i
	 */
	public void selectTab(int i) {
		// An index out of range returns without changing the list, for example index 3 when there
		// are three counties.
		if (i < 0 || countyInfolist == null || i >= countyInfolist.size()) {
			return;
		}
		CountyInfo countyInfo = countyInfolist.get(i);
		List<DotInfo> dotInfoList = countyInfo.getQueryList();
		list.clear();

		if (dotInfoList != null && !dotInfoList.isEmpty()) {
			list.addAll(dotInfoList);
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		// The home button closes the page, and the city label opens SelectCityActivity with
		// request code 0.
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_rg_no_gps:
			finish();
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_download_all:
			Intent intent=new Intent(this,SelectCityActivity.class);
			startActivityForResult(intent, 0);
			break;

		}
	}
	
	private void qry(String stationType,String cityCode){
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", ""+stationType);
		parame.put("city", cityCode);
		MapQueryService.nearbySearch(DotListActivity.this, handler, 0, parame);
	}
	
	 @Override  
	 protected void onActivityResult(int arg0, int arg1, Intent arg2) {  
		// Only result code 3 is handled, and the request code is not checked. A null cityCode
		// updates the label but starts no query. The locals shadow the fields, so qry receives the
		// same value just stored.
		if(arg1==3){
			String city=arg2.getStringExtra("city");
			String cityCode=arg2.getStringExtra("cityCode");
			select_city.setText(""+city);
			this.city=city;
			this.cityCode=cityCode;
			if(this.cityCode!=null){
				if(whatIndex==0){
					qry("01",cityCode);
				}else if(whatIndex==1){
					qry("02",cityCode);
				}else{
					qry("03",cityCode);
				}
			}
		}
		 super.onActivityResult(arg0, arg1, arg2);  
	 }  


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
