/*
 * Shows nearby rental points with their cars, charging points or cluster points on a map, switched
 * by a three-tab menu whose index is kept in whatType. Setup runs through onCreateView (receiver
 * and search objects), initComponent (view lookups), initData (map, location client, tabs) and
 * setListener; initData must follow initComponent because it reads mMapView, and setListener needs
 * the mBaiduMap that initData sets. The first location fix resolves the city code orgCode, either
 * from saved preferences or from a city query. qry then posts results back to handler, whose
 * refreshUI overloads draw markers that carry their data in extra-info bundles. Tapping a marker
 * opens an InfoWindow; for charging and cluster points this happens only after a detail query
 * answers through handler, with zzMarker holding the tapped marker.
 */
package com.selmenix.android_new_energy_car.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.R;
import com.selmenix.android_new_energy_car.activity.ChargePointDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ClusterPointDetailsActivity;
import com.selmenix.android_new_energy_car.activity.DotListActivity;
import com.selmenix.android_new_energy_car.activity.LoginActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.RentCarActivity;
import com.selmenix.android_new_energy_car.activity.RoutePlanActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.AutoCarResultInfo;
import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.domain.CityInfo;
import com.selmenix.android_new_energy_car.domain.ColonyDetailInfo;
import com.selmenix.android_new_energy_car.domain.ColonyDetailMXInfo;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearAutoCountyInfo;
import com.selmenix.android_new_energy_car.domain.NearAutoResultInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.domain.PileStationDetInfo;
import com.selmenix.android_new_energy_car.listener.MapOnMapClickListener;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.service.QryService;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.MenuHorizontalScrollView;
import com.selmenix.android_new_energy_car.widget.MenuHorizontalScrollView.SelectTabMenuI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近页面
 */
public class NearFragment extends BaseFinalFragment implements OnClickListener,
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener,
		OnGetGeoCoderResultListener {

	/**
	 * Intent action the receiver listens for. A broadcast with this action and non-empty "city"
	 * and "cityCode" extras reloads the current tab for that city and recenters the map on it.
	 */
	public static final String ACTION_NAME = "com.selmenix.android.fragment.near";

	/** 单一网点信息窗口 */
	private InfoWindow mInfoWindow;
	/**
	 * Set to null in onDestroy. The location listener checks it, so a fix that arrives after
	 * destruction is ignored.
	 */
	private MapView mMapView;
	/**
	 * Obtained from mMapView in initData. Every overlay, camera and info-window call goes through
	 * it, so nothing here may run before initData.
	 */
	private BaiduMap mBaiduMap;
	// 定位相关
	private LocationClient mLocClient;

	// UI相关
	private Button locationBtn;
	/**
	 * Opens DotListActivity with the current city name and code (see onClick).
	 */
	private Button listBtn;
	private LayoutInflater layoutInflater;
	/**
	 * Its tab index decides whatType: 0 rental points, 1 charging points, 2 cluster points,
	 * following the order of the labels added in initData.
	 */
	private MenuHorizontalScrollView menHorizontalScrollView;

	private ImageButton previousImgb;
	private ImageButton nextImgb;
	private EditText searchEdit;
	private ImageButton searchImgb;

	/**
	 * Created in onCreateView and destroyed in onDestroyView, together with mSuggestionSearch.
	 */
	private PoiSearch mPoiSearch = null;
	/**
	 * Geocoder used by the broadcast receiver to center the map on a city. Unlike the other two
	 * search objects, it is destroyed in onDestroy rather than onDestroyView.
	 */
	private GeoCoder mSearch = null;
	private SuggestionSearch mSuggestionSearch = null;

	/**
	 * A single listener instance, so that the same object registered in initData can be
	 * unregistered after the first fix.
	 */
	private MLocationListenner mlocationListener = new MLocationListenner();

	/**
	 * Cleared by the first onReceiveLocation call. That call also unregisters the listener, so
	 * only one fix is ever handled even though the client keeps scanning every 1000 ms.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	private boolean isUpLevel;

	/**
	 * 充电桩网点图标
	 */
	BitmapDescriptor bdGatherPonit = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_hud_turn_right_side_ic);

	/**
	 * 集群点图标
	 */
	BitmapDescriptor clusterPoint = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_hud_turn_right_side_main);
	/**
	 * Used in initOverlay for station type "03" dots whose colony type is anything other than
	 * "01".
	 */
	BitmapDescriptor clusterPointDiy = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_hud_turn_right_side_main);
	/**
	 * 租赁点图标
	 */
	BitmapDescriptor bdRentPont = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_ic_fullview);

	/**
	 * 充电桩图标
	 */
	BitmapDescriptor pileStation = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_hud_turn_right_side_ic);

	/** 小汽车图标 */
	BitmapDescriptor bdCar = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_ic_speed_2_night);

	/** 公交客车图标 */
	BitmapDescriptor bdBus = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_ic_speed_2);

	/** 货车图标 */
	BitmapDescriptor bdTruck = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left);

	/**
	 * Flattened list of DotInfo from the latest charging or cluster response.
	 * refreshUI(NearDotResultInfo) clears and refills it on each call.
	 */
	private List<DotInfo> dotList = new ArrayList<DotInfo>();
	private String city;
	/**
	 * Each value maps to a station-type code: 0 goes with "01", 1 with "02", 2 with "03". The same
	 * value also picks the marker-click branch in MOnMarkerClickListener.
	 */
	private int whatType = 0;// 0租赁点，1充电桩，2集群点
	/**
	 * Offset in degrees that setAutoInfo applies to car positions, so that car markers do not sit
	 * on top of their rental-point marker.
	 */
	private double moveLength = 0.004;
	private float level = 14.5f;
	/**
	 * Zoom level used for every zooming camera move here: search hits, the first centering on the
	 * user, and geocode results.
	 */
	private float initLevel = 14f;// 地图初始化的时候级别
	/**
	 * True after a keyboard search. It makes both result handlers center on the first returned
	 * point. Tab selection, setTab and emptying the search text reset it to false.
	 */
	private boolean isSearchPoint = false;

	/**
	 * City name from the latest location fix. The list button falls back to it when orgShortname
	 * is empty.
	 */
	private String locationCity = "";
	/**
	 * Lets the rental-result handler center on the user location only once. Later tab switches
	 * keep the current camera.
	 */
	private boolean isfirst = true;
	
	private boolean isSearch=false;

	TextView kcsl = null;
	TextView mcsl = null;

	/**
	 * 设置tab页签
	 * @param tab 0 为租赁点 ， 1为 充电桩页面 ，2为 集群点页面
	 */
	public  void setTab(int tab)
	{
		// Any index from 0 to 3 is passed on, and other values are ignored. isSearchPoint is
		// cleared first, so results loaded for the new tab are not treated as search hits and the
		// map is not jumped to them.
		if(tab >= 0 && tab <= 3)
		{
			
			isSearchPoint = false;
			menHorizontalScrollView.setTabSelection(tab);
		}
			
	}
	/**
	 * Called from onCreateView and paired with the unregister in onDestroyView. The fragment must
	 * be attached, because getActivity() is used to register.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(NearFragment.ACTION_NAME);
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private void unregisterBoradcastReceiver() {
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	/** 清除地图上的全部覆盖物和缓存的网点、汽车列表 */
	private void clearMarkers() {
		// mBaiduMap.clear() removes every overlay. The cached rental-point and car lists are
		// emptied too, so they stop referring to markers that no longer exist.
		mBaiduMap.clear();
		if (mdotlist != null) {
			mdotlist.clear();
		}
		if (mcarList != null) {
			mcarList.clear();
		}
	}

	/**
	 * 地图城市定位有变更启动的广播
	 * **/
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "city" extra must be present, because equals is called on it. cityCode is
			// compared the other way round, so a missing code does not stop the reload.
			String action = intent.getAction();
			if (action.equals(NearFragment.ACTION_NAME)) {
				Log.e("Long", "广播来的");
				// 更新地图
				String city = intent.getStringExtra("city");// 获取当前城市
				String cityCode = intent.getStringExtra("cityCode");
				Log.e("Long", "city:" + city);
				Log.e("Long", "cityCode" + cityCode);
				if (!city.equals("") && !"".equals(cityCode)) {

					// Clears the map before querying, so the new city's markers replace the old
					// ones instead of being added to them.
					clearMarkers();
					// The query type follows the current tab. orgCode and orgShortname are
					// overwritten, so later tab switches and the list button also use the
					// broadcast city.
					if (whatType == 0) {
						qry("01", cityCode);
						orgCode = cityCode;
						orgShortname = city;

					} else if (whatType == 1) {
						qry("02", cityCode);
						orgCode = cityCode;
						orgShortname = city;
					} else {
						qry("03", cityCode);
						orgCode = cityCode;
						orgShortname = city;
					}

					// Geocodes the city name, passed as both city and address. The answer arrives
					// in onGetGeoCodeResult, which animates the camera to it.
					mSearch.geocode(new GeoCodeOption().city("" + city)
							.address("" + city));
				}

			}
		}
	};


	@Override
	public void getsavedInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		// Registered before the view is inflated and unregistered in onDestroyView, so each view
		// creation is paired with exactly one unregister.
		registerBoradcastReceiver();

		// 初始化搜索模块，注册搜索事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// 初始化建议搜索模块，注册建议搜索事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);

		// 初始化地理编码模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		return inflater.inflate(com.selmenix.android.autocar.R.layout.fragment_near, null);
	}

	@Override
	public void initComponent(View view) {
		mMapView = (MapView) view.findViewById(R.string.nsdk_string_common_alert_download);
		listBtn= (Button) view.findViewById(com.selmenix.android.autocar.R.id.home_btn);
		menHorizontalScrollView = (MenuHorizontalScrollView) view
				.findViewById(R.string.nsdk_string_od_downloading);
		previousImgb = (ImageButton) view.findViewById(R.string.nsdk_string_od_pause_all);
		nextImgb = (ImageButton) view.findViewById(R.string.nsdk_string_od_province_and_city);
		searchEdit = (EditText) view.findViewById(R.string.nsdk_string_od_alert_map_data_download);
		searchImgb = (ImageButton) view.findViewById(R.string.nsdk_string_od_alert_map_data_iknown);
		locationBtn = (Button) view.findViewById(com.selmenix.android.autocar.R.id.near_location_btn);
	}

	@Override
	public void initData() {
		layoutInflater = LayoutInflater.from(getActivity());
		// From here on mBaiduMap is valid. setListener and all overlay methods depend on this
		// having run.
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(mlocationListener);
		// Turns on GPS, asks for bd09ll coordinates, requests a fix every 1000 ms and asks for
		// full address data. The listener still handles only the first fix (see isFirstLoc).
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();

		// The order of these labels fixes the tab indices that onSelectTabMenu maps to whatType.
		List<String> tabItemInfoList = new ArrayList<String>();

		tabItemInfoList.add("租赁点");
		tabItemInfoList.add("充电桩");
		tabItemInfoList.add("集群");
		menHorizontalScrollView.initMenu(tabItemInfoList, previousImgb,
				nextImgb);

		// Placeholder only until a tab is selected; each tab sets its own hint.
		searchEdit.setHint("请输入查找的地址");
	}

	@Override
	public void setListener() {
		// Marker taps are routed by whatType in MOnMarkerClickListener. Map taps are handled by
		// MapOnMapClickListener, which receives the same map.
		mBaiduMap.setOnMarkerClickListener(new MOnMarkerClickListener());
		mBaiduMap.setOnMapClickListener(new MapOnMapClickListener(mBaiduMap));
		searchImgb.setOnClickListener(this);
		// On each tab change the markers and cached lists are cleared, whatType is updated, the
		// search text is emptied and a query for that type is sent with orgCode. If no city has
		// been resolved yet, orgCode is null and "" + orgCode sends the text "null".
		menHorizontalScrollView.setSelectTabMenuI(new SelectTabMenuI() {
			@Override
			public void onSelectTabMenu(int index) {
				Log.e("Long", "点击来的");
				clearMarkers();
				if (index == 0) {
					whatType = 0;
					// whatType is assigned before the text is emptied, so the textWatcher reacting
					// to the empty text queries the same station type as this tab.
					searchEdit.setText("");
					searchEdit.setHint("搜索门店");
					
					qry("01", "" + orgCode);

					
				} else if (index == 1) {
					whatType = 1;
					searchEdit.setText("");
					searchEdit.setHint("搜索充电点");
					qry("02", "" + orgCode);

				} else {
					whatType = 2;
					searchEdit.setText("");
					searchEdit.setHint("搜索集群点");
					qry("03", "" + orgCode);
					
				}
				
				
			}
		});
		
		// Runs a keyword search on the IME search action or the Enter key. It returns true only in
		// those cases, so other keys keep their default handling.
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isSearchKey = false;

				// The event is null when the action comes from the soft keyboard's action button,
				// hence the null check before reading its key code.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH) || 
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) 
					{
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					// Clears only the overlays. For rental searches the cached lists are then
					// replaced by refreshUI(NearAutoResultInfo).
					mBaiduMap.clear();
					// Marks the coming response as a search result, so its handler centers the map
					// on the first hit at initLevel.
					isSearchPoint = true;
					if (whatType == 0) {
						// Rental searches go to nearbySearchAutoType with result code 2, which
						// handler routes to refreshUI(NearAutoResultInfo). The other two types use
						// nearbySearch with code 0, which goes to refreshUI(NearDotResultInfo).
						Map<String, Object> parame = new HashMap<String, Object>();
						parame.put("stationType", "01");
						parame.put("city", ""+orgCode);
						parame.put("colonyName", searchEdit.getText().toString());
						MapQueryService.nearbySearchAutoType(getActivity(),
								handler, 2, parame);// 搜索全部汽车
						
					} else if (whatType == 1) {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("stationType", "02");
						param.put("city", ""+orgCode);
						param.put("colonyName", searchEdit.getText().toString());
						MapQueryService.nearbySearch(getActivity(), handler, 0,
								param);
					} else {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("stationType", "03");
						param.put("city", ""+orgCode);
						param.put("colonyName", searchEdit.getText().toString());
						MapQueryService.nearbySearch(getActivity(), handler, 0,
								param);
					}
					
					isSearchKey = true;
				}
				return isSearchKey;
			}
		});

		// 监听edittext编辑状态
		searchEdit.addTextChangedListener(textWatcher);

		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
		// Both buttons share this fragment's onClick, which dispatches on the view id.
		locationBtn.setOnClickListener(this);
		listBtn.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {

	}

	/**
	 * 初始化网点信息
	 */
	public void initOverlay(List<DotInfo> list) {
		// Draws one marker per charging or cluster dot. The icon comes from the station type, and
		// type "03" is further split by colony type. The DotInfo is stored under "DotInfo" in the
		// marker's extra bundle, where the click listener and the detail handlers read it back.
		OverlayOptions ooD = null;
		Marker marker = null;
		// A null list is treated as empty and draws nothing.
		for (int i = 0; list != null && i < list.size(); i++) {
			DotInfo dotInfo = list.get(i);

			// Dots whose latitude or longitude fail Utils.isNotNull get no marker. They still stay
			// in dotList and keep their distance unset.
			if (Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng llD = new LatLng(dotInfo.getRtLat(), dotInfo.getRtLon());

				if ("01".equals(dotInfo.getStationType())) {
					ooD = new MarkerOptions().position(llD).icon(bdRentPont)
							.perspective(false).zIndex(7);

				} else if ("02".equals(dotInfo.getStationType())) {

					ooD = new MarkerOptions().position(llD)
							.icon(bdGatherPonit).perspective(false).zIndex(7);

				} else if ("03".equals(dotInfo.getStationType())) {
					if ("01".equals(dotInfo.getColonyType())) {
						ooD = new MarkerOptions().position(llD)
								.icon(clusterPoint).perspective(false)
								.zIndex(7);
					} else {
						ooD = new MarkerOptions().position(llD)
								.icon(clusterPointDiy).perspective(false)
								.zIndex(7);
					}

				}

				// addOverlay returns the general overlay type. The cast is needed to attach the
				// extra bundle, which is the only link from a tapped marker back to its data.
				marker = (Marker) mBaiduMap.addOverlay(ooD);
				Bundle bundle = new Bundle();
				bundle.putSerializable("DotInfo", dotInfo);
				marker.setExtraInfo(bundle);

			}
		}
	}

	/**
	 * 租赁点网点
	 */
	List<AutoCarResultInfo> mdotlist;

	/**
	 * Draws every rental point with the rental icon. Each marker is flagged isCarDot=false so the
	 * click listener shows the point window rather than a car window.
	 */
	public void initDotOverlay(List<AutoCarResultInfo> list) {
		OverlayOptions ooD;
		Marker marker = null;
		for (int i = 0; list != null && i < list.size(); i++) {
			AutoCarResultInfo dotInfo = list.get(i);

			if (Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng llD = new LatLng(dotInfo.getRtLat(), dotInfo.getRtLon());
				ooD = new MarkerOptions().position(llD).icon(bdRentPont)
						.perspective(false).zIndex(7);
				marker = (Marker) mBaiduMap.addOverlay(ooD);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isCarDot", false);
				bundle.putSerializable("AutoCarResultInfo", dotInfo);
				marker.setExtraInfo(bundle);
			}
		}
	}

	/**
	 * 汽车信息
	 */
	List<AutoCarInfo> mcarList;

	/**
	 * Car markers use positions already shifted by setAutoInfo. Type "01" gets bdCar, "02" gets
	 * bdBus, and any other type gets bdTruck.
	 */
	public void initCarOverlay(List<AutoCarInfo> list) {

		OverlayOptions ooD;
		Marker marker = null;
		for (int i = 0; list != null && i < list.size(); i++) {
			AutoCarInfo dotInfo = list.get(i);

			if (Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng llD = new LatLng(dotInfo.getRtLat(), dotInfo.getRtLon());

				if ("01".equals(dotInfo.getAutoType())) {

					ooD = new MarkerOptions().position(llD).icon(bdCar)
							.perspective(false).zIndex(7);
				} else if ("02".equals(dotInfo.getAutoType())) {
					ooD = new MarkerOptions().position(llD).icon(bdBus)
							.perspective(false).zIndex(7);
				} else {
					ooD = new MarkerOptions().position(llD).icon(bdTruck)
							.perspective(false).zIndex(7);
				}
				marker = (Marker) mBaiduMap.addOverlay(ooD);

				Bundle bundle = new Bundle();
				bundle.putSerializable("AutoCarInfo", dotInfo);
				// Tells MOnMarkerClickListener to read an AutoCarInfo from this bundle and open
				// the car window.
				bundle.putBoolean("isCarDot", true);
				marker.setExtraInfo(bundle);
			}
		}
	}

	/**
	 * 改变显示状态，0为地图，1为列表
	 * 
	 * @param mode
	 */
	public void changView(int mode) {

		// Mode 0 shows the map. Any other value sets it to GONE, which also removes it from the
		// layout.
		if (mode == 0) {
			mMapView.setVisibility(View.VISIBLE);
		} else {
			mMapView.setVisibility(View.GONE);
		}
	}

	/**
	 * 城市查询
	 * 
	 * @param city
	 */
	private void refreshUI(City city) {
		// Uses only the first city in the response. Its code and short name become the fragment's
		// orgCode and orgShortname, the values in JdaApplication, and the city shown by
		// MainActivity. An empty or null list changes nothing.
		List<CityInfo> querycitylist = city.getQuerycitylist();
		if (querycitylist != null && querycitylist.size() > 0) {
			CityInfo cityInfo = querycitylist.get(0);

			orgCode = cityInfo.getOrgCode();
			orgShortname = cityInfo.getOrgShortname();
			JdaApplication.cityCode = orgCode;
			JdaApplication.city = orgShortname;
			// The host activity must be a MainActivity; any other host fails at this cast.
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.setCity(orgShortname, orgCode);

		}

	}

	/**
	 * 充电桩/集群点
	 * 
	 * @param resultInfo
	 */
	private void refreshUI(NearDotResultInfo resultInfo) {
		// Flattens every county's dots into dotList, adds a distance to each dot when a location
		// fix exists, draws markers, and in search mode centers on the first dot.
		List<CountyInfo> list = resultInfo.getQueryCountyList();
		// Cleared first so that each response replaces the previous dots instead of accumulating
		// them.
		dotList.clear();
		if (list != null && !list.isEmpty()) {
			// 遍历区县List
			for (int i = 0; i < list.size(); i++) {
				CountyInfo countyInfo = list.get(i);
				List<DotInfo> queryList = countyInfo.getQueryList();
				
				dotList.addAll(queryList );

			}
		}
		/* 计算距离 */
		LatLng currentLatLng = null;
		// currentLatLng stays null without a stored fix. The distance loop checks the fix again,
		// so getDistance never receives a null point.
		if (JdaApplication.location != null) {
			currentLatLng = new LatLng(JdaApplication.location.getLatitude(),
					JdaApplication.location.getLongitude());
		}

		for (int i = 0; dotList != null && i < dotList.size(); i++) {
			DotInfo dotInfo = dotList.get(i);
			if (JdaApplication.location != null
					&& Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {

				LatLng staLatLng = new LatLng(dotInfo.getRtLat(),
						dotInfo.getRtLon());

				// getDistance returns meters, and dividing by 1000 gives kilometers: 2534 m
				// becomes 2.534 before Utils.FormatNum formats it for the "km" labels in the info
				// windows.
				double length = DistanceUtil.getDistance(currentLatLng,
						staLatLng) / 1000;
				 dotInfo.setLength(Utils.FormatNum(length));

			}
		}

		// An empty county list draws nothing, so the map stays as it was cleared before the query.
		if (list != null && !list.isEmpty()) {
			// 初始化网点信息
			initOverlay(dotList);
		}

		// Only after a keyboard search does the camera jump to the first result at zoom initLevel
		// (14).
		if (isSearchPoint) {

			if (dotList != null && dotList.size() > 0) {
				DotInfo dotInfo = dotList.get(0);
				LatLng ll = new LatLng(dotInfo.getRtLat(), dotInfo.getRtLon());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
						initLevel);
				mBaiduMap.animateMapStatus(u);
			}

		}

	}

	/**
	 * 汽车查询，刷新UI
	 * 
	 * @param resultInfo
	 */
	private void refreshUI(NearAutoResultInfo resultInfo) {
		// Builds two parallel lists from the response: every rental point, and for each point at
		// most one car per vehicle type. Car positions and point fields are set by setAutoInfo.
		// Distances are computed, both marker sets are drawn, and the camera is positioned.
		List<AutoCarResultInfo> dotlist = new ArrayList<AutoCarResultInfo>();
		List<AutoCarInfo> carList = new ArrayList<AutoCarInfo>();

		// The county list is read again on each iteration, and a null list ends the loop at once.
		for (int i = 0; resultInfo.getQueryCountyList() != null
				&& i < resultInfo.getQueryCountyList().size(); i++) {
			NearAutoCountyInfo countyInfo = (NearAutoCountyInfo) resultInfo
					.getQueryCountyList().get(i);
			List<AutoCarResultInfo> list = countyInfo.getQueryPointList();
			// 遍历网点List
			for (int y = 0; list != null && y < list.size(); y++) {
				AutoCarResultInfo autoCarResultInfo = list.get(y);

				dotlist.add(autoCarResultInfo);

				// A new list per point, so duplicate types are only removed within one point.
				// Example: cars of types 01, 01, 02, 03, 02 at one point keep the first 01, the
				// first 02 and the first 03.
				List<AutoCarInfo> currentDotAutoList = new ArrayList<AutoCarInfo>();
				List<AutoCarInfo> autoCarList = autoCarResultInfo
						.getQueryList();
				// 同一个网点的汽车放在同一个list
				for (int z = 0; autoCarList != null && z < autoCarList.size(); z++) {
					AutoCarInfo autoCarInfo = autoCarList.get(z);

					// The first car is kept only if its type passes Utils.isNotNull. A later car
					// with a null type matches no kept entry, so it is appended.
					if (currentDotAutoList.size() == 0) {

						if (Utils.isNotNull(autoCarInfo.getAutoType())) {

							// setAutoInfo changes the car object in place. It takes on the point's
							// name, number and address and a shifted position.
							setAutoInfo(autoCarResultInfo, autoCarInfo);

							currentDotAutoList.add(autoCarInfo);

						}

					} else {
						// A later car is compared with every kept entry and appended once only
						// when no kept entry has the same type.
						boolean sameType = false;
						for (int t = 0; t < currentDotAutoList.size(); t++) {
							AutoCarInfo dotAutoCarInfo = currentDotAutoList
									.get(t);
							if (Utils.isNotNull(dotAutoCarInfo.getAutoType())
									&& dotAutoCarInfo.getAutoType().equals(
											autoCarInfo.getAutoType())) {
								sameType = true;
							}
						}
						if (!sameType) {

							setAutoInfo(autoCarResultInfo, autoCarInfo);
							currentDotAutoList.add(autoCarInfo);
						}
					}

				}

				if (!currentDotAutoList.isEmpty()) {
					carList.addAll(currentDotAutoList);
				}

				// 标记网点拥有的车型
				for (int m = 0; m < currentDotAutoList.size(); m++) {
					if ("01".equals(currentDotAutoList.get(m).getAutoType())) {
						autoCarResultInfo.setHaveCar(true);
					} else if ("02".equals(currentDotAutoList.get(m)
							.getAutoType())) {
						autoCarResultInfo.setHaveBus(true);
					} else if ("03".equals(currentDotAutoList.get(m)
							.getAutoType())) {
						autoCarResultInfo.setHaveTruck(true);
					}
				}

			}

		}

		/* 计算距离 */
		LatLng currentLatLng = null;
		// Same distance rule as for charging and cluster dots: meters from getDistance divided by
		// 1000, and only when a fix is stored and the point has coordinates.
		if (JdaApplication.location != null) {
			currentLatLng = new LatLng(JdaApplication.location.getLatitude(),
					JdaApplication.location.getLongitude());
		}

		for (int i = 0; dotlist != null && i < dotlist.size(); i++) {
			AutoCarResultInfo dotInfo = dotlist.get(i);
			if (JdaApplication.location != null
					&& Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng staLatLng = new LatLng(dotInfo.getRtLat(),
						dotInfo.getRtLon());
				dotInfo.setLength(Utils.FormatNum(DistanceUtil.getDistance(
						currentLatLng, staLatLng) / 1000));

			}
		}

		// 初始化网点信息

		mdotlist = dotlist;
		// Both lists are kept in fields so that clearMarkers can empty them. Points are drawn
		// before cars; both use zIndex 7.
		initDotOverlay(dotlist);
		// 保存汽车信息
		mcarList = carList;
		initCarOverlay(carList);

		// A search recenters on the first point at initLevel. Otherwise the camera moves to the
		// user only on the first rental load with a valid fix.
		if (isSearchPoint) {

			if (mdotlist != null && mdotlist.size() > 0) {
				AutoCarResultInfo autoCarResultInfo = mdotlist.get(0);
				LatLng ll = new LatLng(autoCarResultInfo.getRtLat(),
						autoCarResultInfo.getRtLon());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
						initLevel);
				mBaiduMap.animateMapStatus(u);
			}

		} else {
			Log.e("Long", "isfirst"+isfirst);
			if (isfirst) {
				
				 
				 // 首次加载时将地图移到当前位置
				 if (JdaApplication.location != null &&
				 Utils.isNotNull(JdaApplication.location.getLatitude())
				 && Utils.isNotNull(JdaApplication.location.getLongitude())) {
				 LatLng ll = new LatLng(JdaApplication.location.getLatitude(),
				 JdaApplication.location.getLongitude());
				 MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,initLevel);
				 mBaiduMap.animateMapStatus(u);
				 }
				// Cleared even when no fix was available, so centering on the user is tried only
				// once.
				isfirst = false;
			}

		}

	}

	/**
	 * Places a car marker near its point based on the car's type. With moveLength 0.004 and a
	 * point at (30.000, 120.000), type "01" goes to (30.006, 120.000), "02" to (29.996, 119.996)
	 * and any other type to (29.996, 120.004).
	 */
	public AutoCarInfo setAutoInfo(AutoCarResultInfo autoCarResultInfo,
			AutoCarInfo autoCarInfo) {

		// If either argument is null, nothing is changed and autoCarInfo is returned as given.
		if (autoCarResultInfo != null && autoCarInfo != null) {
			autoCarInfo.setColonyName(autoCarResultInfo.getColonyName());
			autoCarInfo.setColonyNo(autoCarResultInfo.getColonyNo());
			autoCarInfo.setColonyAddr(autoCarResultInfo.getColonyAddr());

			if ("01".equals(autoCarInfo.getAutoType())) {
				// For type "01" the northward shift is moveLength plus 0.002, which is 0.006
				// degrees.
				autoCarInfo.setRtLat(autoCarResultInfo.getRtLat() + moveLength
						+ 0.002);
				autoCarInfo.setRtLon(autoCarResultInfo.getRtLon());
			} else if ("02".equals(autoCarInfo.getAutoType())) {
				autoCarInfo.setRtLat(autoCarResultInfo.getRtLat() - moveLength);
				autoCarInfo
						.setRtLon(autoCarResultInfo.getRtLon() - moveLength);
			} else {

				autoCarInfo.setRtLat(autoCarResultInfo.getRtLat() - moveLength);
				autoCarInfo
						.setRtLon(autoCarResultInfo.getRtLon() + moveLength);

			}
		}

		return autoCarInfo;

	}


	/**
	 * Receives all query results. The what codes come from the callers: 0 for charging or cluster
	 * lists and 2 for rental lists (from qry and the search box), 3 for the city lookup, 5 for
	 * charging detail and 6 for cluster detail (from a marker tap). Code 1 carries an error text.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				NearDotResultInfo resultInfo = (NearDotResultInfo) msg.obj;
				refreshUI(resultInfo);// 刷新ui
				break;
			case 1:
				String message = (String) msg.obj;
				// The error dialog is shown only while the fragment is attached; otherwise the
				// message is dropped.
				if (getActivity() != null) {
					((MainActivity) getActivity()).showAlerDialog("提示", message,
							null);
				}
				break;
			case 2:
				NearAutoResultInfo nearAutoResultInfo = (NearAutoResultInfo) msg.obj;
				refreshUI(nearAutoResultInfo);
				break;
			case 3:
				City city = (City) msg.obj;

				refreshUI(city);// 刷新ui
				break;
			case 5:
				PileStationDetInfo pileStationDetInfo = (PileStationDetInfo) msg.obj;
				initMarker(pileStationDetInfo);
				break;
			case 6:
				ColonyDetailInfo colonyDetailInfo = (ColonyDetailInfo) msg.obj;
				initMarker(colonyDetailInfo);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 显示集群信息
	 * @param colonyDetailInfo
	 */
	public void initMarker(ColonyDetailInfo colonyDetailInfo) {
		// Builds the cluster-point window from two sources: the DotInfo stored on zzMarker, the
		// marker tapped most recently, and the count of detail entries from the server.
		DotInfo dotInfo = (DotInfo) zzMarker.getExtraInfo().getSerializable(
				"DotInfo");
		View view = getActivity().getLayoutInflater().inflate(
				com.selmenix.android.autocar.R.layout.view_dot_marker_colony3, null);

		TextView dotNameTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_dot_name_txt);
		TextView lengthTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_length_txt);
		TextView telTxt = (TextView) view.findViewById(com.selmenix.android.autocar.R.id.dot_marker_tel_txt);
		TextView addressTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_address_txt);
		LinearLayout rentCarLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_rent_lilayout);
		LinearLayout goLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_go_lilayout);
		
		TextView yysd = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.yysl);

		// Shows the number of detail entries; a null list is shown as "0".
		List<ColonyDetailMXInfo> queryList = colonyDetailInfo.getQueryList();
		if (queryList == null ) {
			yysd.setText("0");
		}else {
			yysd.setText(""+queryList.size());
		}
		
		if (dotInfo != null) {
			dotNameTxt.setText(dotInfo.getColonyName());
			lengthTxt.setText("" + dotInfo.getLength() + "km");
			addressTxt.setText("地址：" + dotInfo.getColonyAddr());
		}
		rentCarLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = null;
				// Opening details requires login; otherwise the tap leads to LoginActivity.
				if (JdaApplication.isLogin) {

					// The target screen depends on the dot's station type. Charging and cluster
					// details receive the colony number as "ID" and the distance text, for example
					// "2.534Km". The cluster screen also receives "colonytype".
					if ("01".equals(dotInfo.getStationType())) {
						it = new Intent(getActivity(),RentCarActivity.class);
					} else if ("02".equals(dotInfo.getStationType())) {
						it = new Intent(getActivity(),
								ChargePointDetailsActivity.class);
						it.putExtra("ID", "" + dotInfo.getColonyNo());
						it.putExtra("距离", dotInfo.getLength() + "Km");
					} else if("03".equals(dotInfo.getStationType()))
					{
						Log.e("Long", "ppp");
						it = new Intent(getActivity(),ClusterPointDetailsActivity.class);
						it.putExtra("ID", "" + dotInfo.getColonyNo());
						it.putExtra("colonytype", "" + dotInfo.getColonyType());
						it.putExtra("距离", dotInfo.getLength() + "Km");
						
					}
				} else {
					it = new Intent(getActivity(), LoginActivity.class);
				}
				start_Activity(it);
			}
		});

		// Route planning receives the dot's own coordinates and name as the destination.
		goLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getActivity(), RoutePlanActivity.class);
				it.putExtra("enLat", dotInfo.getRtLat());
				it.putExtra("enLon", dotInfo.getRtLon());
				it.putExtra("address", dotInfo.getColonyName());
				start_Activity(it);
			}
		});

		// The window is anchored at the tapped marker with a y offset of -47, the same offset used
		// by the other windows.
		if (zzMarker != null) {
			LatLng ll3 = zzMarker.getPosition();
			view.setAlpha(0);
			mInfoWindow = new InfoWindow(view, ll3, -47);
			mBaiduMap.showInfoWindow(mInfoWindow);
		}

	}
	
	/**
	 * 显示充电信息
	 * @param pileStationDetInfo
	 */
	public void initMarker(PileStationDetInfo pileStationDetInfo) {
		// Builds the charging-point window from the tapped marker's DotInfo and the server's pile
		// counts. Unlike the cluster window, the details button here has no login check.
		DotInfo dotInfo = (DotInfo) zzMarker.getExtraInfo().getSerializable(
				"DotInfo");
		View view = getActivity().getLayoutInflater().inflate(
				com.selmenix.android.autocar.R.layout.view_dot_marker_charge2, null);

		TextView dotNameTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_dot_name_txt);
		TextView lengthTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_length_txt);
		TextView addressTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_address_txt);
		TextView kscl = (TextView) view
				.findViewById(R.string.nsdk_string_route_option_add_via);
		TextView mcsl = (TextView) view
				.findViewById(R.string.nsdk_string_nav_node_my_position);
		
		// Each line reads free/total. For example, 3 free fast piles out of 8 shows as "3/8", and
		// the slow piles are shown the same way on the next line.
		kscl.setText(pileStationDetInfo.getFreeFastElecpiles()+"/"+pileStationDetInfo.getFastElecpiles());
		mcsl.setText(pileStationDetInfo.getFreeSlowElecpiles()+"/"+pileStationDetInfo.getSlowElecpiles());
		
		LinearLayout rentCarLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_rent_lilayout);
		LinearLayout goLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_go_lilayout);
		if (dotInfo != null) {
			dotNameTxt.setText(dotInfo.getColonyName());
			lengthTxt.setText("" + dotInfo.getLength() + "km");
			addressTxt.setText("地址：" + dotInfo.getColonyAddr());
		}
		rentCarLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it=null;
				// Same routing by station type as the cluster window, with "ID", "colonytype" and
				// the distance text as extras.
				if ("01".equals(dotInfo.getStationType())) {
					it = new Intent(getActivity(),RentCarActivity.class);
				} else if ("02".equals(dotInfo.getStationType())) {
					it = new Intent(getActivity(),
							ChargePointDetailsActivity.class);
					it.putExtra("ID", "" + dotInfo.getColonyNo());
					it.putExtra("距离", dotInfo.getLength() + "Km");
				} else if("03".equals(dotInfo.getStationType()))
				{
					it = new Intent(getActivity(),ClusterPointDetailsActivity.class);
					it.putExtra("colonytype", "" + dotInfo.getColonyType());
					it.putExtra("ID", "" + dotInfo.getColonyNo());
					it.putExtra("距离", dotInfo.getLength() + "Km");
				}
				start_Activity(it);
			}
		});

		goLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getActivity(), RoutePlanActivity.class);
				it.putExtra("enLat", dotInfo.getRtLat());
				it.putExtra("enLon", dotInfo.getRtLon());
				it.putExtra("address", dotInfo.getColonyName());
				start_Activity(it);
			}
		});

		if (zzMarker != null) {
			LatLng ll3 = zzMarker.getPosition();
			view.setAlpha(0);
			mInfoWindow = new InfoWindow(view, ll3, -47);
			mBaiduMap.showInfoWindow(mInfoWindow);
		}

	}
	
	

	/**
	 * Assigned only in the charging and cluster branches of the click listener, just before the
	 * detail query. Because the detail handlers read it when the response arrives, two quick taps
	 * both show the later marker's data and position.
	 */
	private Marker zzMarker;// 点击网点方法只能回传view为空，所以定义zz为点击覆盖物，方便收最后一次点击的网点信息

	/**
	 * 显示网点信息
	 * 
	 * @param view
	 * @param dotInfo
	 */
	public void initMarker(View view, final DotInfo dotInfo) {

		// Only fills in a view the caller supplies and wires its two buttons. Unlike the other
		// overloads, it neither creates nor shows an InfoWindow.
		TextView dotNameTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_dot_name_txt);
		TextView lengthTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_length_txt);
		TextView telTxt = (TextView) view.findViewById(com.selmenix.android.autocar.R.id.dot_marker_tel_txt);
		TextView addressTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_address_txt);
		LinearLayout rentCarLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_rent_lilayout);
		LinearLayout goLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_go_lilayout);

		if (dotInfo != null) {
			dotNameTxt.setText(dotInfo.getColonyName());
			lengthTxt.setText("" + dotInfo.getLength() + "km");
			telTxt.setText("电话：" + dotInfo.getRtTel());
			addressTxt.setText("地址：" + dotInfo.getColonyAddr());
		}
		rentCarLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("Long", "bbb");
				Intent it = null;
				// Same routing by station type as the detail windows, without a login check.
				if ("01".equals(dotInfo.getStationType())) {
					it = new Intent(getActivity(),RentCarActivity.class);
				} else if ("02".equals(dotInfo.getStationType())) {
					it = new Intent(getActivity(),
							ChargePointDetailsActivity.class);
					it.putExtra("ID", "" + dotInfo.getColonyNo());
					it.putExtra("距离", dotInfo.getLength() + "Km");
				} else if("03".equals(dotInfo.getStationType()))
				{
					Log.e("Long", "uuu");
					it = new Intent(getActivity(),ClusterPointDetailsActivity.class);
					it.putExtra("ID", "" + dotInfo.getColonyNo());
					it.putExtra("colonytype", "" + dotInfo.getColonyType());
					it.putExtra("距离", dotInfo.getLength() + "Km");
				}
				start_Activity(it);
			}
		});

		goLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getActivity(), RoutePlanActivity.class);
				it.putExtra("enLat", dotInfo.getRtLat());
				it.putExtra("enLon", dotInfo.getRtLon());
				it.putExtra("address", dotInfo.getColonyName());
				start_Activity(it);
			}
		});

	}

	/**
	 * 显示汽车信息
	 * 
	 * @param autoCarInfo
	 * @param marker
	 */
	public void initMarker(final AutoCarInfo autoCarInfo, Marker marker) {
		Log.e("Long", "------");
		// Car window: shows the type name, offers renting at the car's point and route planning,
		// and hides itself when tapped. The car's point fields were copied onto it by setAutoInfo.
		View view = layoutInflater
				.inflate(com.selmenix.android.autocar.R.layout.view_auto_marker, null);

		TextView nameTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.auto_marker_name_txt);
		TextView moneyTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.auto_marker_money_txt);
		TextView modeTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.auto_marker_mode_txt);
		TextView money2Txt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.auto_marker_money_2_txt);
		TextView mode2Txt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.auto_marker_mode_2_txt);
		LinearLayout rentLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.auto_marker_rent_lilayout);
		LinearLayout goLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.auto_marker_go_lilayout);

		nameTxt.setText(autoCarInfo.getAutoTypeName());
		// 租赁
		rentLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getActivity(), RentCarActivity.class);
				// The DotInfo for renting is rebuilt from the car's copied point fields. Its
				// coordinates are the car's shifted ones, so a type "01" car at a point (30.000,
				// 120.000) passes (30.006, 120.000).
				DotInfo takeDotInfo = new DotInfo();
				takeDotInfo.setColonyName(autoCarInfo.getColonyName());
				takeDotInfo.setColonyNo(autoCarInfo.getColonyNo());
				takeDotInfo.setColonyAddr(autoCarInfo.getColonyAddr());
				takeDotInfo.setRtLat(autoCarInfo.getRtLat());
				takeDotInfo.setRtLon(autoCarInfo.getRtLon());
				it.putExtra("DotInfo", takeDotInfo);
				start_Activity(it);
			}
		});
		// 到这里去
		goLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getActivity(), RoutePlanActivity.class);
				it.putExtra("enLat", autoCarInfo.getRtLat());
				it.putExtra("enLon", autoCarInfo.getRtLon());
				it.putExtra("address", autoCarInfo.getColonyName());
				start_Activity(it);
			}
		});
		// 点击信息窗口时隐藏
		view.setOnClickListener(new OnClickListener() {

			// Tapping anywhere on the window closes it.
			@Override
			public void onClick(View v) {

				mBaiduMap.hideInfoWindow();
			}
		});
		view.setAlpha(0);
		// 定义用于显示覆盖物的坐标点

		LatLng ll = marker.getPosition();
		// 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
		mInfoWindow = new InfoWindow(view, ll, -47);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * 显示网点信息
	 * 
	 * @param autoCarResultInfo
	 * @param marker
	 */
	public void initMarker(final AutoCarResultInfo autoCarResultInfo,
			Marker marker) {

		// Rental-point window: name, distance, phone, address and rent availability per vehicle
		// type. The availability comes from the have flags set in refreshUI(NearAutoResultInfo).
		View view = layoutInflater.inflate(com.selmenix.android.autocar.R.layout.view_dot_marker, null);
		TextView dotNameTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_dot_name_txt);
		TextView lengthTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_length_txt);
		TextView truckRentTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_truck_rent_txt);
		TextView busRentTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_bus_rent_txt);
		TextView carRentTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_car_rent_txt);
		TextView telTxt = (TextView) view.findViewById(com.selmenix.android.autocar.R.id.dot_marker_tel_txt);
		TextView addressTxt = (TextView) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_address_txt);
		LinearLayout rentCarLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_rent_lilayout);
		LinearLayout goLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.dot_marker_go_lilayout);

		if (autoCarResultInfo != null) {
			dotNameTxt.setText(autoCarResultInfo.getColonyName());
			lengthTxt.setText("" + autoCarResultInfo.getLength() + "km");
			telTxt.setText("电话：" + autoCarResultInfo.getRtTel());
			addressTxt.setText("地址：" + autoCarResultInfo.getColonyAddr());
			Log.e("Long", "autoCarResultInfo:" + autoCarResultInfo);
			Log.e("Long",
					"autoCarResultInfo.isHaveTruck():"
							+ autoCarResultInfo.isHaveTruck());
			Log.e("Long", "autoCarResultInfo.isHaveCar():"
					+ autoCarResultInfo.isHaveCar());
			Log.e("Long", "autoCarResultInfo.isHaveBus():"
					+ autoCarResultInfo.isHaveBus());
			// 卡车是否可租
			if (autoCarResultInfo.isHaveTruck()) {
				truckRentTxt.setText("可租");
			} else {
				truckRentTxt.setText("不可租");
			}
			if (autoCarResultInfo.isHaveCar()) {
				carRentTxt.setText("可租");
			} else {
				carRentTxt.setText("不可租");
			}
			if (autoCarResultInfo.isHaveBus()) {
				busRentTxt.setText("可租");
			} else {
				busRentTxt.setText("不可租");
			}
		}
		rentCarLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it;
				// Renting requires login; otherwise the tap leads to LoginActivity.
				if(JdaApplication.isLogin){
					it = new Intent(getActivity(), RentCarActivity.class);
					DotInfo takeDotInfo = new DotInfo();
					takeDotInfo.setColonyName(autoCarResultInfo.getColonyName());
					takeDotInfo.setColonyNo(autoCarResultInfo.getColonyNo());
					takeDotInfo.setColonyAddr(autoCarResultInfo.getColonyAddr());
					// Unlike the car window, these are the point's own coordinates, not shifted
					// ones.
					takeDotInfo.setRtLat(autoCarResultInfo.getRtLat());
					takeDotInfo.setRtLon(autoCarResultInfo.getRtLon());
					it.putExtra("DotInfo", takeDotInfo);
				}else{
					it=new Intent(getActivity(),LoginActivity.class);
				}
				start_Activity(it);
			}
		});

		goLilayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getActivity(), RoutePlanActivity.class);
				it.putExtra("enLat", autoCarResultInfo.getRtLat());
				it.putExtra("enLon", autoCarResultInfo.getRtLon());
				it.putExtra("address", autoCarResultInfo.getColonyName());
				start_Activity(it);
			}
		});
		// 点击信息窗口时隐藏
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mBaiduMap.hideInfoWindow();
			}
		});
		view.setAlpha(0);
		// 定义用于显示覆盖物的坐标点

		LatLng ll = marker.getPosition();
		// 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
		mInfoWindow = new InfoWindow(view, ll, -47);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * Passes the fragment's pause on to the MapView, as the map SDK expects of its host.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * Resumes the MapView together with the fragment.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * Stops locating and destroys the map. mMapView is then set to null, which makes any late
	 * location callback return early. The geocoder is released here, after the other searches were
	 * destroyed in onDestroyView.
	 */
	@Override
	public void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// 释放检索
		mSearch.destroy();
		super.onDestroy();
	}

	/**
	 * Dispatches the button clicks wired in setListener and initComponent by view id.
	 */
	@Override
	public void onClick(View view) {
		Intent it = null;

		switch (view.getId()) {

		case com.selmenix.android.autocar.R.id.home_btn:
			it = new Intent(getActivity(), DotListActivity.class);
			// Uses the resolved city name when one is known, and otherwise the city from the
			// location fix.
			if (orgShortname != null && !orgShortname.equals("")) {
				it.putExtra("city", ""+ orgShortname);
			} else {
				it.putExtra("city", locationCity);
			}
			it.putExtra("cityCode", "" + orgCode);
			start_Activity(it);
			break;
		case com.selmenix.android.autocar.R.id.near_location_btn:
			 // 移动地图到当前位置
			 if (JdaApplication.location != null &&
			 Utils.isNotNull(JdaApplication.location.getLatitude())
			 && Utils.isNotNull(JdaApplication.location.getLongitude())) {
			 LatLng ll = new LatLng(JdaApplication.location.getLatitude(),
			 JdaApplication.location.getLongitude());
			 // newLatLng moves the center but keeps the current zoom, unlike the initLevel moves
			 // elsewhere.
			 MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			 mBaiduMap.animateMapStatus(u);
			 }
			break;

		case R.string.nsdk_string_od_alert_map_data_iknown:
			// Emptying the text also reaches textWatcher, which leaves search mode and reloads the
			// current tab.
			searchEdit.setText("");
			searchImgb.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MLocationListenner implements BDLocationListener {

		/**
		 * Handles the one location fix this fragment accepts. It publishes the fix to
		 * JdaApplication and the map, then resolves the city: a saved city and code are used
		 * directly, otherwise the located city name is sent to QryService.citySearch, whose answer
		 * comes back as handler code 3.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向固定为100
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			LogUtil.e("得到getAddrStr："+location.getAddrStr()+"  getCity:"+location.getCity()+"  getProvince:"+location.getProvince());
			locationCity = location.getCity();
			// Reads the activity's private preferences. Both "city" and "cityCode" must be
			// non-empty for the saved city to be used.
			SharedPreferences preferences = getActivity().getPreferences(
					Context.MODE_PRIVATE);
			String stringCityCode = preferences.getString("cityCode", "");
			String stringCity = preferences.getString("city", "");

			// Stored before the city branch, so distance calculations and centering in later
			// results can use it.
			JdaApplication.location = location;
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			if (!stringCity.equals("") && !stringCityCode.equals("")) {
				orgCode = stringCityCode;
				orgShortname = stringCity;
				JdaApplication.cityCode = orgCode;
				JdaApplication.city = orgShortname;
				JdaApplication.location = location;
				
				// Selects the rental tab (index 0) once the saved city code has been placed in
				// orgCode.
				menHorizontalScrollView.setTabSelection(0);

			} else {

				// With no city in the fix no lookup is made, and orgCode stays as it was.
				if (locationCity != null && !locationCity.equals("")) {
					City city = new City();
					JdaApplication.city = locationCity;
					city.setCityName("" + locationCity);
					QryService.citySearch(getActivity(), handler, city, 3);
				}

			}

			// After the first fix the listener is removed, so this method does not run again for
			// this client.
			if (isFirstLoc) {
				isFirstLoc = false;
				// 首次定位后不再接收位置更新
				mLocClient.unRegisterLocationListener(mlocationListener);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * Number of screen pixels the marker is placed below the new map center, leaving room for its
	 * info window.
	 */
	private int pmpy=250;
	private class MOnMarkerClickListener implements OnMarkerClickListener {

		/**
		 * Recenters the map above the tapped marker and then opens the window for the current tab.
		 * It returns true when whatType is 0, 1 or 2, which marks the tap as handled.
		 */
		@Override
		public boolean onMarkerClick(Marker marker) {
			boolean isHaveMarker = false;
			
			// 将地图中心移到覆盖物上方，为信息窗口留出空间
			LatLng ll0=marker.getPosition();  
	        // Converts the marker to screen pixels, moves 250 px up and converts back. For
	        // example, a marker at (540, 900) makes the point at (540, 650) the new center.
	        Point screenLocation=mBaiduMap.getProjection().toScreenLocation(ll0);  
	        Point newPoint=new Point();
	        newPoint.x=screenLocation.x;  
	        newPoint.y=screenLocation.y-pmpy; 
	        LatLng fromScreenLocation = mBaiduMap.getProjection().fromScreenLocation(newPoint);  
	        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(fromScreenLocation);
			mBaiduMap.animateMapStatus(u);
	        
			

			// Rental markers carry all their data, so the window opens at once. Charging and
			// cluster markers first need a server detail query; it is keyed by colony number and
			// answered through handler codes 5 and 6.
			switch (whatType) {
			case 0:

				Bundle dotBundle = marker.getExtraInfo();
				// Bundle.getBoolean returns false when the key is absent, so a marker without the
				// flag is treated as a rental point.
				boolean isCarDot = dotBundle.getBoolean("isCarDot");

				if (isCarDot) {
					Log.e("Long", "----");
					AutoCarInfo autoCarInfo=(AutoCarInfo) dotBundle.getSerializable("AutoCarInfo");
					initMarker(autoCarInfo,marker);
					
				} else {
					Log.e("Long", "++++");
					AutoCarResultInfo autoCarResultInfo=(AutoCarResultInfo) dotBundle.getSerializable("AutoCarResultInfo");
				
					initMarker(autoCarResultInfo,marker);
				}

				isHaveMarker = true;
				break;

			case 1:
				DotInfo dotInfo2 = (DotInfo) marker.getExtraInfo().getSerializable(
						"DotInfo");
				// Remembered here because the detail response reaches handler without the marker.
				// initMarker reads both its DotInfo and its position from this field.
				zzMarker = marker;
				MapQueryService.qryPileStationDet(getActivity(), handler, ""
						+ dotInfo2.getColonyNo(), 5);
				isHaveMarker = true;
				break;
			case 2:

				DotInfo dotInfo3 = (DotInfo) marker.getExtraInfo().getSerializable(
						"DotInfo");
				zzMarker = marker;
				MapQueryService.qryColonyDetail(getActivity(), handler, ""
						+ dotInfo3.getColonyNo(), 6);
				isHaveMarker = true;
				break;

			default:
				break;
			}

			return isHaveMarker;

		}

	}

	/**
	 * City code shared by all queries. It is set by the broadcast receiver, refreshUI(City) or the
	 * saved preferences, and it is null until one of them runs.
	 */
	private String orgCode;
	private String orgShortname;
	/**
	 * Emptying the search box, whether by typing or by setText(""), ends search mode, hides the
	 * search button, clears the overlays and reloads the current tab for orgCode.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!"".equals(s)) {
				searchImgb.setVisibility(View.VISIBLE);
			}

			// Checks the widget's current text rather than s, so the reload happens only when the
			// box is actually empty.
			if ("".equals(searchEdit.getText().toString())) {
				isSearchPoint = false;
				searchImgb.setVisibility(View.GONE);

				// Removes the overlays only. For the rental tab, the cached lists are replaced
				// when the reload arrives.
				mBaiduMap.clear();

				if (whatType == 0) {
					qry("01", orgCode);

				} else if (whatType == 1) {
					qry("02", orgCode);
				} else {
					qry("03", orgCode);				
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Sends a list query for one station type and city. For example, qry("03", code) sends
	 * {stationType: "03", city: code} to nearbySearch with code 0, which ends in initOverlay
	 * drawing cluster icons.
	 */
	private void qry(String stationType, String cityCode) {
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", stationType);
		parame.put("city", cityCode);
		// stationType must not be null, since equals is called on it. "01" uses the rental search
		// with result code 2, and every other type uses result code 0.
		if (stationType.equals("01")) {
			MapQueryService.nearbySearchAutoType(getActivity(),
					handler, 2, parame);// 搜索全部汽车
			
		} else {
			MapQueryService.nearbySearch(getActivity(), handler, 0,
					parame);
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Releases the searches and the receiver created in onCreateView.
	 */
	@Override
	public void onDestroyView() {
		// Pairs with onCreateView, so recreating the view never leaves a second receiver
		// registered.
		super.onDestroyView();
		unregisterBoradcastReceiver();
		mPoiSearch.destroy();
		mSuggestionSearch.destroy();
	}

	@Override
	public void onGetPoiResult(PoiResult arg0) {
	}

	/**
	 * Only logs the suggestion result; nothing is drawn.
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		Log.e("Long", "1" + result);

	}

	/**
	 * A null or not-found result shows a toast. A successful result animates to the place at zoom
	 * 14, and an ambiguous keyword changes nothing.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		Log.e("Long", "2" + result);
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(getActivity(), "城市编码有误", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					result.getLocation(), 14f);
			mBaiduMap.animateMapStatus(u);

		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 详情检索失败
		}

	}

	/**
	 * Answers the geocode request sent by the broadcast receiver. On any error a toast is shown
	 * and the camera stays where it is; on success it moves to the city at initLevel.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		LatLng ll = result.getLocation();

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,initLevel);
		mBaiduMap.animateMapStatus(u);

		Log.e("Long", "" + result);

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

}
