/*
 * Lets the user pick a location on a Baidu map. A tap drops a single marker and reverse-geocodes
 * the tapped point. The returned address and coordinates are shown in an info window, together
 * with the distance from JdaApplication.location. A location client tracks the device, centres the
 * map on the first fix and reverse-geocodes that fix through a second GeoCoder, so its city can
 * scope the keyword POI searches typed into the search box. A found POI only moves the camera.
 * Clicking the info window's confirm area clears isMoveMark and finishes, and onDestroy then
 * passes the selected fields to DIYClusterActivity.setDIYInfo, or calls its no-argument form when
 * nothing was confirmed.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.util.Utils;

public class DIYClusterPointMapActivity extends BaseFinalActivity implements BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,OnGetPoiSearchResultListener, OnGetSuggestionResultListener {


	private BaiduMap mBaiduMap;
	private MapView mMapView;

	private EditText searchEdit;

	private ImageButton searchImgb;


	/**
	 * 定位SDK
	 * 定位结果回调在此类中
	 */
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	/**
	 * Root view inflated in setContentView; initComponent looks up its child views from it, so
	 * setContentView must run first.
	 */
	View view  = null;
	
	GeoCoder mSearch = null;	//地理编码检索模块
	GeoCoder mLocSearch = null;	//定位位置的地理编码检索模块

	/**
	 * Cleared by the first location callback, so the map is recentred and the current location
	 * reverse-geocoded only once.
	 */
	boolean isFirstLoc = true; //是否是首次定位

	/**
	 * Stays true until the info window's confirm area is clicked. While true, map taps move the
	 * marker, and in onDestroy it selects which DIYClusterActivity.setDIYInfo overload is called.
	 */
	private boolean isMoveMark = true;


	/**
	 * Selection fields refilled by onGetReverseGeoCodeResult from each successful tap lookup and
	 * handed to DIYClusterActivity.setDIYInfo on destroy; the coordinates stay null until a result
	 * arrives.
	 */
	private String city = "";
	private String province = "";
	private String street = "";
	private String streetNumber = "";
	private String district = "";
	private String address = "";
	private Double rtLat = null;
	private Double rtLon = null;

	/**
	 * The single marker for the tapped point; each new tap removes it before adding a replacement.
	 */
	Marker marker;

	//定位当前位置反地理编码的结果
	private ReverseGeoCodeResult locationResult;

	/**
	 * 搜索service
	 */
	private PoiSearch mPoiSearch = null;

	private SuggestionSearch mSuggestionSearch = null;

	/**
     * 覆盖物点击弹窗
     */
    private InfoWindow mInfoWindow ;

	/**
	 * Builds the info window for the given marker but does not show it; the caller shows
	 * mInfoWindow afterwards. It fills in the address and, only when the device location and both
	 * coordinates are present, the distance in km. For example, DistanceUtil gives 2500 metres,
	 * which becomes 2.5 before Utils.FormatNum formats it.
	 */
	public void initMarker(Marker marker, Double rtLat, Double rtLon, String address ) {
		View view = getLayoutInflater().inflate(R.layout.view_dot_marker_diy_colony, null);
		LinearLayout cj = (LinearLayout) view.findViewById(R.id.cj);
		TextView dz = (TextView) view.findViewById(R.id.dot_marker_address_txt);
		TextView jl = (TextView) view.findViewById(R.id.dot_marker_length_txt);
		dz.setText(""+address);
		LatLng currentLatLng = null;
		if(JdaApplication.location!=null){
			currentLatLng = new LatLng(JdaApplication.location.getLatitude(),JdaApplication.location.getLongitude());
		}

		if(JdaApplication.location !=null && Utils.isNotNull(rtLat) && Utils.isNotNull(rtLon)){
			LatLng staLatLng = new LatLng(rtLat,rtLon);
			double length = DistanceUtil.getDistance(currentLatLng, staLatLng)/1000;
			jl.setText(Utils.FormatNum(length) + "km");
		}

		LatLng ll = marker.getPosition();
        view.setAlpha(1);
		mInfoWindow = new InfoWindow(view, ll,-47);
		// Confirms the selection. Clearing isMoveMark stops later taps from moving the marker, and
		// it makes onDestroy pass the stored fields back instead of calling the empty setDIYInfo.
		cj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isMoveMark = false;
				mBaiduMap.hideInfoWindow();
				finish();
			}
		});
	}
	
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

		// Two geocoders, so the tap lookup and the current-location lookup report to different
		// listeners (see setListener).
		mSearch = GeoCoder.newInstance();
		mLocSearch = GeoCoder.newInstance();
	}
	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(R.layout.activity_diy_cluster_point_map, null);
		setContainerView(view);
	}
	@Override
	public void initComponent(Bundle savedInstanceState) {
		mMapView = (MapView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_download);
		searchEdit = (EditText) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_map_data_download);
		searchImgb = (ImageButton) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_map_data_iknown);
	}

	/**
	 * 初始化页面
	 */
	@Override
	public void initData() {

		setTitle("DIY集群点位置");
        searchEdit.setHint("请输入搜索的地址");

		// Keyword results arrive in onGetPoiResult.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		/** 模糊查询 */
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);

		mBaiduMap = mMapView.getMap();

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener(){
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
			}
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
			}
		});

		// Returning true consumes marker taps, so tapping the marker does nothing, not even the
		// map's default marker handling.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
			@Override
			public boolean onMarkerClick(Marker arg0) {
				return true;
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener(){
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {//地里处点击
				return false;
			}
			@Override
			public void onMapClick(LatLng latLng) {//地图点击
				// Hides any open window first, so the previous address is not shown while the new
				// lookup runs.
				if (mInfoWindow != null) {
                    mBaiduMap.hideInfoWindow();
                }
				// After confirmation, taps no longer replace the marker or start lookups.
				if(isMoveMark){
                    if(marker!=null){
                        marker.remove();
                    }
                    //构建Marker图标
                    BitmapDescriptor bdChargeingStatin = BitmapDescriptorFactory
                            .fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_side_main);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions ooD = new MarkerOptions().position(latLng).icon(bdChargeingStatin).perspective(false).zIndex(7);
                    marker = (Marker) (mBaiduMap.addOverlay(ooD));
                    Bundle bundle = new Bundle();
                    bundle.putString("DIY", "DIY");
                    // The reverse-geocode below reports to onGetReverseGeoCodeResult, which
                    // refills the fields and shows the info window for this marker.
                    marker.setExtraInfo(bundle);

                    /**
                     * 根据经纬度找中文地址
                     */
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(latLng));
                }
			}
		});
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms; each fix updates the location layer through myListener,
		// but only the first one recentres the map.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	@Override
	public void setListener() {
		// Tap lookups go to this activity. The location lookup only stores its result in
		// locationResult, which the search box reads for the city.
		mSearch.setOnGetGeoCodeResultListener(this);
		mLocSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				locationResult = result;
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//搜索键或回车键才做动作
				if (actionId == EditorInfo.IME_ACTION_SEARCH ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					//收起小键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(DIYClusterPointMapActivity.this.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
					String searchString = searchEdit.getText().toString();
					// Empty input starts no search.
					if(!searchString.equals("")){
						//开始搜索
						String city = "";
						// Until the first location has been reverse-geocoded, city stays empty and
						// is sent that way in the search option.
						if (locationResult != null && locationResult.getAddressDetail() != null) {
							city = locationResult.getAddressDetail().city;
						}
						mPoiSearch.searchInCity((new PoiCitySearchOption())
								.city(city)
								.keyword(searchString)
								.pageNum(0));
					}
				}
				// Returning false leaves the editor action unconsumed, so default handling still
				// runs.
				return false;
			}
		});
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
	
	@Override/**  按钮响应*/
	public void submit() {
		
	}
	
	@Override/** 生命周期 */
	public void onResume() {
		super.onResume();
		// The Baidu MapView has to receive the activity's resume and pause calls.
		mMapView.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mPoiSearch.destroy();
	    mSuggestionSearch.destroy();
		mMapView.onDestroy();
		// After this, mMapView is null, so location callbacks that arrive late return early in
		// onReceiveLocation.
		mMapView = null;
		mSearch.destroy();
		mLocSearch.destroy();
		// True means the confirm area was never clicked, so the selection is not passed back.
		if(isMoveMark){
			DIYClusterActivity.setDIYInfo();
		}else{
			DIYClusterActivity.setDIYInfo(city,province,street,streetNumber,district,address,rtLon,rtLat);
		}
		super.onDestroy();
	}

	@Override/** 生命周期 */
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	@Override
	public boolean onMarkerClick(Marker arg0) {
		arg0.getExtraInfo();
		return true;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {}

	/**
	 * 点击地图时反地理编码的结果返回（定位位置的结果由 mLocSearch 另行处理）
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Failed or partial lookups return early and leave the previous fields unchanged, while
		// the window stays hidden from the tap.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getAddressDetail() == null || result.getLocation() == null) {
			return;
		}
		ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
		this.clearInfo();
		this.city = addressDetail.city;
		this.province = addressDetail.province;
		this.street = addressDetail.street;
		this.streetNumber = addressDetail.streetNumber;
		this.district= addressDetail.district;
		this.address = result.getAddress();
		// Coordinates come from the geocoder's result location, not from the tapped LatLng.
		this.rtLat = result.getLocation().latitude;
		this.rtLon = result.getLocation().longitude ;
		// Uses the marker field placed by the tap that started this lookup.
		initMarker(marker, rtLat, rtLon,address);
		mBaiduMap.showInfoWindow( mInfoWindow);
	}

	/**
	 * Resets the selection to empty strings and null coordinates before onGetReverseGeoCodeResult
	 * refills them.
	 */
	private void clearInfo(){
			city = "";
			 province = "";
			 street = "";
			 streetNumber = "";
			 district= "";
			 address = "";
			 rtLat = null;
			 rtLon = null;
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	/**
	 * 模糊搜索
	 * @param result
     */
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(DIYClusterPointMapActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first POI is used. The camera animates to it at zoom 14 without placing a
			// marker, so the user still has to tap to select.
			PoiInfo poiInfo = result.getAllPoi().get(0);
			MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLngZoom(poiInfo.location, 14.0f);
			mBaiduMap.animateMapStatus(u);
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(DIYClusterPointMapActivity.this, strInfo, Toast.LENGTH_LONG).show();
			return;

		}
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location or a destroyed map view is ignored.
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix recentres the map at zoom 14 and reverse-geocodes through
			// mLocSearch, whose result sets locationResult.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngZoom(ll, 14.0f);
				mBaiduMap.animateMapStatus(u);
				mLocSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ll));
			}
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
