/*
 * Shows one charging station's details: its name, address, distance, fast and slow gun counts, a
 * photo, the individual charging guns and a preview of its time-of-day prices. It also lets the
 * user favourite the station or plan a route to it. After setup, onAfterInit and pull-to-refresh
 * send a detail query. A favourites query is sent at startup and again after every favourite
 * toggle. All results come back through the shared handler, keyed by message code. The handler
 * copies the results into the lists behind the two adapters, which then redraw.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.listviewaddheader.view.XListView;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.ChargeAmt;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.PileInfo;
import com.selmenix.android_new_energy_car.domain.PileStationDetInfo;
import com.selmenix.android_new_energy_car.domain.Store;
import com.selmenix.android_new_energy_car.domain.StoreList;
import com.selmenix.android_new_energy_car.domain.Tariff;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.BitmapFillet;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargePointDetailsActivity extends BaseFinalActivity{
	TextView jl_tv,stationAddr_tv,rt_tel_tv;
	TextView select_dot_name_txt;
	TextView kcsl,mcsl;
	private RelativeLayout routeLayout;
	private ImageView imageView;
	private Button collection;
	/**
	 * Closes this screen when another component broadcasts ACTION_NAME; it only hears that action
	 * after registerBoradcastReceiver has run in onBeforeInit.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context,
				Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME)) {
				finish();
			}
		}
	};
	public static final String ACTION_NAME="com.selmenix.android.activity.ChargePointDetailsActivity";
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	/**
	 * Android throws IllegalArgumentException when it is asked to unregister a receiver that is
	 * not registered, so this must stay paired with the registration in onBeforeInit.
	 */
	public void unregisterReceiver(){
		unregisterReceiver(mBroadcastReceiver);
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver();
		super.onDestroy();
	}
	/**
	 * 将json串转化成Map
	 */
	public static Map<String, String> parseJsonToMap(String obj) {
		JsonParser jsonObject = new JsonParser();
		JsonElement jsonelement = jsonObject.parse(obj);
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().generateNonExecutableJson().create();
		return gson.fromJson(jsonelement, Map.class);
	}
	/**
	 * 将json串转化成list
	 */
	public static List<Map<String, String>> parseJsonToList(String obj) {
		JsonParser jsonObject = new JsonParser();
		JsonElement jsonelement = jsonObject.parse(obj);
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().generateNonExecutableJson().create();
		return gson.fromJson(jsonelement, List.class);
	}

	private View view = null;
	private View headView = null;
	private XListView cdxqList = null;
	private ListViewForSV chargeAmtLv = null;
	private ScrollView scrollView = null;
	private boolean isScrollTop = true;
	
	private CdxqAdapter cdxqAdapter = null;
	/**
	 * Station number taken from the "ID" intent extra in initData; it keys the detail query, the
	 * favourite check and the order screen.
	 */
	String stationNo = "";
	private List<PileInfo> queryList = new ArrayList<PileInfo>();
	private List<ChargeAmt> chargeAmtList = new ArrayList<ChargeAmt>();
	private List<Tariff> tariffList = new ArrayList<Tariff>();
	/**
	 * Distance text passed in by the caller; refreshUI displays it as given.
	 */
	private String jl = "";
	private Double rtLat = null;
	private Double rtLon = null;
	private String colonyAddr = "";
	private String city = "";
	private String county = "";
	/**
	 * Every tariff period sorted by start time, handed whole to LookPriceActivity; the list shown
	 * on this page is only its filtered copy below.
	 */
	private List<TimeListInfo> viewList = new ArrayList<TimeListInfo>();
	/**
	 * Sorted periods whose electric mode is "01" only; this is what ChargeAmtListAdapter previews
	 * on the page.
	 */
	private List<TimeListInfo> mainViewList = new ArrayList<TimeListInfo>();
	private ChargeAmtListAdapter chargeAmtListAdapter;
	/**
	 * Receives the results of the service calls, each tagged with the code passed to that call: 1
	 * is an error text, 3 the user's favourites list, 4 the reply to a favourite toggle and 5 the
	 * station details.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				String error = (String)msg.obj;
				showAlerDialog("提示", error, null);
				// Ends the pull-to-refresh animation on failure too, so the list does not stay
				// stuck in refreshing.
				onLoad();
				break;
			case 3:
			{
				// The station counts as favourited if any stored entry's colony number equals
				// stationNo; the loop stops at the first match.
				String colonyNoNow = stationNo;
				StoreList custStoreList = (StoreList)msg.obj;
				List<Store> queryList = custStoreList.getQueryList();
				boolean isCollection = false;
				for(int i = 0;i<queryList.size();i++){
					String colonyNo = queryList.get(i).getColonyNo();
					if(colonyNo.equals(colonyNoNow)){
						isCollection = true;
						break;
					}
				}
				if(isCollection){
					//已收藏
					collection.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_normal);
					collection.setVisibility(View.VISIBLE);
					// collectionStatus decides whether the next tap on the button removes ("0") or
					// adds ("1") the favourite, so it must follow the icon set here.
					collectionStatus = true;
				}else{
					//未收藏
					collection.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
					collection.setVisibility(View.VISIBLE);
					collectionStatus = false;
				}
				break;
			}
			case 4://收藏和取消收藏
			{
				// Maint flag "0" means removed and "1" means added; any other value shows no toast
				// but still triggers the refresh below.
				CustStoreMaint custStoreMaint = (CustStoreMaint)msg.obj;
				String maintFlag = custStoreMaint.getMaintFlag();
				if (maintFlag != null && maintFlag.equals("0")) {
					Toast.makeText(ChargePointDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
				} else if (maintFlag != null && maintFlag.equals("1")){
					Toast.makeText(ChargePointDetailsActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
				}
				//刷新是否收藏状态
				if (JdaApplication.acctResultInfo != null) {
					String mobile = JdaApplication.acctResultInfo
							.getMobile();
					StoreList storeList = new StoreList();
					storeList.setMobile("" + mobile);
					storeList.setStoreType("02");
					UploadServices.queryStoreList(ChargePointDetailsActivity.this, handler,
							storeList, 3);
				}
				break;
			}
			case 5:
				{
					PileStationDetInfo resultInfo = (PileStationDetInfo) msg.obj;
					refreshUI(resultInfo);
			}
			break;
			}
		}
	};
	/**
	 * Fills the header from a detail result and swaps new data into the lists the adapters read.
	 * It needs initData to have created both adapters first, and it always finishes by stopping
	 * the refresh animation.
	 */
	private void refreshUI(PileStationDetInfo resultInfo){
		stationAddr_tv.setText(""+resultInfo.getStationAddr());
		if(jl == null){
			jl_tv.setVisibility(View.INVISIBLE);
		}else{
			jl_tv.setVisibility(View.VISIBLE);
		}
		jl_tv.setText("" + jl);
		String freeFastElecpiles = resultInfo.getFreeFastElecpiles();//快充空闲数
		String fastElecpiles = resultInfo.getFastElecpiles();//快充枪数
		String slowElecpiles = resultInfo.getSlowElecpiles();//慢充枪数
		String freeSlowElecpiles = resultInfo.getFreeSlowElecpiles();//慢充空闲数
		// Builds "idle X / total Y" text for fast and slow guns, e.g. 2 free of 4 fast guns gives
		// "闲置2个/共4个".
		kcsl.setText("闲置"+freeFastElecpiles+"个/共"+fastElecpiles+"个");
		mcsl.setText("闲置" + freeSlowElecpiles+"个/共"+slowElecpiles+"个");
		select_dot_name_txt.setText(""+resultInfo.getStationName());
		List<PileInfo> queryList2 = resultInfo.getQueryList();
		final List<Tariff> tariffList2 = resultInfo.getTariffList();
		// The list is cleared and refilled rather than replaced because CdxqAdapter reads this
		// same instance.
		queryList.clear();
		queryList.addAll(queryList2);
		cdxqAdapter.notifyDataSetChanged();
		// When no tariff list comes back, the price lists keep their old contents, since
		// setViewList is skipped, while tariffList itself is emptied.
		tariffList.clear();
		if( tariffList2!=null){
			tariffList.addAll(tariffList2);
			setViewList();
		}
		chargeAmtListAdapter.notifyDataSetChanged();
		// Stored for the route click handler, which does nothing until both coordinates are
		// non-null.
		rtLat = resultInfo.getRtLat();
		rtLon = resultInfo.getRtLon();
		colonyAddr = resultInfo.getStationAddr();
		city = resultInfo.getCity();
		county = resultInfo.getCounty();
		Log.e("Long", "getStationImgUrl()"+resultInfo.getStationImgUrl());
		// Photos are only fetched when the station reports an image path; that path is appended to
		// the download base URL.
		if(Utils.isNotNull(resultInfo.getStationImgUrl())){
			String url;
			url = Content.URLDOWNLOADIMAGE+resultInfo.getStationImgUrl();
			LogUtil.e("url:"+url);
			ImageUtil.asyncImageLoad(imageView,url,Content.SDCARDIMAGE,new ImageLoadSuccessListener() {

				@Override
				public void onLoadSuccess(Uri uri) {
					// Once loaded, the photo goes through the same BitmapFillet.fillet call, with
					// the same arguments, as the placeholder in initData, so both are processed
					// alike.
					if(imageView.getDrawable()!=null){
						Bitmap bmp = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
						bmp = BitmapFillet.fillet(547120, bmp, 15);
						imageView.setImageBitmap(bmp);
					}

				}
			});
		}
		onLoad();
	}
	/**
	 * 设定查看更多的价格list列表
	 */
	private void setViewList() {
		// Rebuilds viewList from tariffList, sorted by start time, then derives mainViewList from
		// it; both adapters and the "look more" screen depend on this order.
		viewList.clear();
        /**
         * 存放未排序的时段价格
         */
        List<TimeListInfo> wpxList = new ArrayList<TimeListInfo>();
    // 按开始时间重新进行排序
        for (int j = 0; j < tariffList.size(); j++) {
			TimeListInfo info = new TimeListInfo();
        		
        			// Both price units come from the tariff's single unit name, so the electricity
        			// and service charges show the same unit.
        			info.endTime = tariffList.get(j).getEndTime();
        			info.startTime = tariffList.get(j).getStartTime();
        			info.dfScaledRateValue = tariffList.get(j).getChargePrice();
        			info.dfUnitName = tariffList.get(j).getUnitName();
        			info.fwfScaledRateValue = tariffList.get(j).getServicePrice();
        			info.fwfUnitName = tariffList.get(j).getUnitName();
        			info.elceMode = tariffList.get(j).getElecMode();
				wpxList.add(info);
        }
        // Bubble sort: each pass moves the latest remaining start time to the end. Periods with
        // equal start times are never swapped, so they keep their order from the server.
        for (int m = 0; m < wpxList.size(); m++) {
            // 当前的开始时间晚于下一个的开始时间时，两者换一位置
            for (int j = 0; j < wpxList.size() - m - 1; j++) {
            	TimeListInfo listBean1= new TimeListInfo();
                String time = wpxList.get(j).startTime;
                String time1 = wpxList.get(j + 1).startTime;
                // For example, "08:30" before "08:15" compares as later, so the two entries trade
                // places.
                boolean timeFirst = ComparisonTime(time, time1);
                if (timeFirst) {
                	listBean1 = wpxList.get(j);
                	wpxList.set(j, wpxList.get(j + 1));
                	wpxList.set(j + 1, listBean1);
                }
            }
        }
        
        viewList.addAll(wpxList);
        
        
        mainViewList.clear();
        for(int i=0;i<viewList.size();i++){
        	if(viewList.get(i).getElceMode().equals("01")){
        		mainViewList.add(viewList.get(i));
        	}
        }
        
    }
	/**
	 * 比较两个"时:分"格式的时间
	 *
	 * @return true 时间一晚于时间二
	 *        false 时间一早于或等于时间二
	 */
	private boolean ComparisonTime(String time, String time1) {
		boolean timeFirst = true;
		String[] time0 = time.split(":");
		String[] time2 = time1.split(":");
		int time01 = Integer.valueOf(time0[0]);
		int time02 = Integer.valueOf(time2[0]);
		if (time01 < time02) {
			timeFirst = false;
		}else if(time01 == time02){
			time01 =Integer.valueOf( time0[1]);
			time02 = Integer.valueOf( time2[1]);
			// Equal times give false, so the sort does not swap them.
			if(time01<=time02){
				timeFirst = false;
			}
		}
		return timeFirst;
	}

	@Override
	public void onBeforeInit(Bundle bundle) {
		// Registered before the layout is built so a close broadcast is caught for the screen's
		// whole life.
		registerBoradcastReceiver();
	}

	@Override
	public void setContentView() {
		// The header is inflated separately so initComponent can attach it to the XListView; every
		// header widget is then looked up in headView, not in view.
		view = getLayoutInflater().inflate(R.layout.nsdk_layout_rg_route_desc_window,null);
		headView = getLayoutInflater().inflate(R.layout.nsdk_layout_rg_selectpt_view, null);
		setContainerView(view);
	}


	@Override
	public void initComponent(Bundle bundle) {
		cdxqList = (XListView) view.findViewById(R.string.nsdk_string_nav_node_company);
		cdxqList.addHeaderView(headView);
		scrollView = (ScrollView)headView.findViewById(R.string.nsdk_string_navi_destination_desc_format);
		select_dot_name_txt = (TextView)headView.findViewById(R.string.nsdk_string_navi_calc_mod_format);
		stationAddr_tv = (TextView)headView.findViewById(R.string.nsdk_string_navi_calc_result_format);
		jl_tv = (TextView)headView.findViewById(R.string.nsdk_string_navi_calc_mod_detail_format);
		kcsl = (TextView)headView.findViewById(R.string.nsdk_string_route_option_add_via);
		mcsl = (TextView)headView.findViewById(R.string.nsdk_string_nav_node_my_position);
		chargeAmtLv = (ListViewForSV)headView.findViewById(R.string.nsdk_string_navi_time_const);
		routeLayout = (RelativeLayout) headView.findViewById(R.string.nsdk_string_navi_calc_result_detail_format);
		// The favourite toggle reuses the base activity's home button.
		collection = this.getHomeBtn();
	}

	@Override
	public void initData() {
		imageView = (ImageView) headView.findViewById(R.string.nsdk_string_navi_no_name_road);
		// The placeholder image is shown until the station photo loads in refreshUI.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed);
		bmp = BitmapFillet.fillet(547120, bmp, 15);
		imageView.setImageBitmap(bmp);
		setTitle("充电点详情");
		// Both adapters must exist before onAfterInit sends its detail query, because refreshUI
		// calls notifyDataSetChanged on them.
		cdxqAdapter = new CdxqAdapter();
		cdxqList.setAdapter(cdxqAdapter);
		cdxqList.setPullLoadEnable(false);//关闭上拉加载，开启下拉刷新
		cdxqList.setPullRefreshEnable(true);
		cdxqList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh sends the same detail query as onAfterInit, so its result also arrives
				// as code 5 and is handled by refreshUI.
				MapQueryService.qryPileStationDet(ChargePointDetailsActivity.this,
						handler, ""+stationNo, 5);
			}

			@Override
			public void onLoadMore() {

			}
		});
		chargeAmtListAdapter = new ChargeAmtListAdapter();
		chargeAmtLv.setAdapter(chargeAmtListAdapter);
		Intent intent = getIntent();
		// stationNo is read here, before onAfterInit sends its query; if the extra is missing, the
		// query sends the text "null".
		stationNo = intent.getStringExtra("ID");
		jl = intent.getStringExtra("距离");
		Log.e("Long", "stationNo:"+stationNo);
		
		// With no logged-in account, no favourites query is made, so collectionStatus stays false
		// and the button keeps whatever look it started with.
		if(JdaApplication.acctResultInfo!=null){
			String mobile = JdaApplication.acctResultInfo.getMobile();
			StoreList storeList = new StoreList();
			storeList.setMobile(""+mobile);
			storeList.setStoreType("02");
			UploadServices.queryStoreList(ChargePointDetailsActivity.this, handler, storeList, 3);
		}
	}

	/**
	 * Ends both header and footer animations and sets the shown refresh time to "刚刚" (just now).
	 */
	private void onLoad() {
		cdxqList.stopRefresh();
		cdxqList.stopLoadMore();
		cdxqList.setRefreshTime("刚刚");
	}

	@Override
	public void setListener() {
		collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps do nothing without a logged-in account. The reply comes back as code 4, and
				// the handler then re-checks the favourite state.
				if (JdaApplication.acctResultInfo != null) {
					String mobile = JdaApplication.acctResultInfo
							.getMobile();
					if(collectionStatus){
						//已收藏,取消收藏
						CustStoreMaint custStoreMaint = new CustStoreMaint();
						custStoreMaint.setMobile(mobile);
						custStoreMaint.setStoreType("02");
						custStoreMaint.setStoreNo(""+stationNo);
						custStoreMaint.setMaintFlag("0");
						UploadServices.custStoreMaint(ChargePointDetailsActivity.this, handler, custStoreMaint, 4);
						
					}else{
						//未收藏，收藏
						CustStoreMaint custStoreMaint = new CustStoreMaint();
						custStoreMaint.setMobile(mobile);
						custStoreMaint.setStoreType("02");
						custStoreMaint.setStoreNo(""+stationNo);
						custStoreMaint.setMaintFlag("1");
						UploadServices.custStoreMaint(ChargePointDetailsActivity.this, handler, custStoreMaint, 4);
					}
				}
			}
		});
		routeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Route planning waits for coordinates, which only arrive with the first detail
				// result.
				if (rtLat != null
						&& rtLon != null) {
					Intent it = new Intent(ChargePointDetailsActivity.this,
							RoutePlanActivity.class);
					it.putExtra("enLat", rtLat);
					it.putExtra("enLon", rtLon);
					it.putExtra("address", colonyAddr);
					start_Activity(it);
				}
			}
		});
	}

	@Override
	public void onAfterInit() {
		// First detail load. It runs after initData, so stationNo is already set; the result is
		// drawn by handler case 5.
		MapQueryService.qryPileStationDet(ChargePointDetailsActivity.this,
				handler, ""+stationNo, 5);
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

	/**
	 * One row per charging gun in queryList, shown below the header in the XListView.
	 */
	class CdxqAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return queryList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup group) {
			final PileInfo pileInfo = queryList.get(position);
			String pileNo = pileInfo.getPileNo();
			String gunNo = pileInfo.getGunNo();
			String gunName = pileInfo.getGunName();
			String elecMode = pileInfo.getElecMode();
			String pileName = pileInfo.getPileName();
			// A new row is inflated on every call, with a fixed height of 150 pixels; convertView
			// is not reused.
			view = getLayoutInflater().inflate(com.selmenix.android.autocar.R.layout.listview_cdxq_item, null);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
			        android.view.ViewGroup.LayoutParams.MATCH_PARENT, 150); 
			view.setLayoutParams(param);//进行设置
			final TextView xh = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.xh);
			final TextView pileNoTv = (TextView)view.findViewById(R.string.nsdk_string_route_plan_mod_short);
			final TextView gunNoTv = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.gun_no);
			RelativeLayout rl2 = (RelativeLayout)view.findViewById(com.selmenix.android.autocar.R.id.rl2);
			xh.setText(""+pileName);
			if (pileNo != null) {
				pileNoTv.setText(""+pileNo);
			}
			if(gunName!=null){
				gunNoTv.setText(""+gunName);
			}
			if(elecMode!=null){
				// Electric mode "01" and every other non-null mode get different row backgrounds;
				// a null mode keeps the layout's own background.
				if(elecMode.equals("01")){
					rl2.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_normal_night);
					rl2.setPadding(0, 0, 0, 0);
				}else{
					rl2.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed);
					rl2.setPadding(0, 0, 0, 0);
				}
			}
			view.setFocusable(false);
			TextView ljcd = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.ljcd);
			String gunString = pileInfo.getGunStatus();
			// Gun status "01" shows in use and "02" shows available; any other value, null
			// included, shows stopped.
			if("01".equals(gunString)){
				ljcd.setText("使用中");
			}else if("02".equals(gunString)){
				ljcd.setText("立即充电");
			}else{
				ljcd.setText("已停用");
			}
			// Only an available gun ("02") opens the order form; every other status shows a toast
			// instead.
			if("02".equals(gunString)){
				ljcd.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setClass(ChargePointDetailsActivity.this, SubmitChargeOrderActivity.class);
						intent.putExtra("充电站编号", ""+stationNo);
						intent.putExtra("充电方式", ""+pileInfo.getElecMode());
						intent.putExtra("充电桩编号", ""+pileInfo.getPileNo());
						intent.putExtra("充电枪编号", ""+pileInfo.getGunNo());
						intent.putExtra("电压", ""+pileInfo.getChargeVolt());
						intent.putExtra("功率", ""+pileInfo.getPowerRating());
						intent.putExtra("最大电流", ""+pileInfo.getMaxCurrent());
						intent.putExtra("性能", "电压"+pileInfo.getChargeVolt()+"V");
						// This second put under "充电方式" replaces the string-prefixed value set
						// above, so the receiver gets the raw mode, which may be null.
						intent.putExtra("充电方式", pileInfo.getElecMode());
						//传输城市和区
						intent.putExtra("city", ""+city);
						intent.putExtra("county", ""+county);
						startActivity(intent);
					}
				});
			}else{
				ljcd.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(ChargePointDetailsActivity.this, "该充电枪目前无法提供服务", Toast.LENGTH_SHORT).show();;
					}
				});
			}
			return view;
		}
	}

	class ChargeAmtListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Caps the preview at three rows. With five main periods, rows 0 and 1 are prices and
			// row 2 is "look more"; with two or fewer, every row is a price.
			return mainViewList.size()> 2 ? 3 : mainViewList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Position 2 is always the "look more" row, so with exactly three main periods the
			// third period is only visible on the next screen.
			if(position == 2){
				view = getLayoutInflater().inflate(com.selmenix.android.autocar.R.layout.listview_item_charge_more, null);
				TextView look_more = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.click_look_more);
				look_more.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ChargePointDetailsActivity.this,LookPriceActivity.class);
						Bundle bundleObject = new Bundle();
						// Passes the full sorted viewList, which includes non-"01" modes, to
						// LookPriceActivity; the cast works because the field holds an ArrayList.
						bundleObject.putSerializable("key", (ArrayList<TimeListInfo>)viewList);
						intent.putExtras(bundleObject);
						startActivity(intent);
					}
				});
			}else{
				view = getLayoutInflater().inflate(com.selmenix.android.autocar.R.layout.listview_item_charge_amt, null);
				TextView sj_tv = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.sj_tv);
				TextView df_tcv = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.df_tcv);
				TextView fwf_tv = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.fwf_tv);
				String startTime = mainViewList.get(position).startTime;
				String endTime = mainViewList.get(position).endTime;
				String dfScaledRateValue = mainViewList.get(position).dfScaledRateValue;
				String dfUnitName = mainViewList.get(position).dfUnitName;
				String fwfScaledRateValue = mainViewList.get(position).fwfScaledRateValue;
				String fwfUnitName = mainViewList.get(position).fwfUnitName;
				// Shows a period as "start~end", then each price followed by its unit.
				sj_tv.setText(startTime+"~"+endTime);
				df_tcv.setText(dfScaledRateValue+dfUnitName);
				fwf_tv.setText(fwfScaledRateValue+fwfUnitName);
			}
			return view;
		}
		
	}
	/**
	 * 修改到本页面的按钮得状态
	 */
	private boolean collectionStatus = false;

	private String[] timeChange(String time) {
		String[] temp = new String[5];
		try {
			String y = time.substring(0, 4);
			String M = time.substring(4, 6);
			String d = time.substring(6, 8);
			String h = time.substring(8, 10);
			String m = time.substring(10, 12);
			temp[0] = y;
			temp[1] = M;
			temp[2] = d;
			temp[3] = h;
			temp[4] = m;
		} catch (Exception e) {
		}
		return temp;
	}
}
