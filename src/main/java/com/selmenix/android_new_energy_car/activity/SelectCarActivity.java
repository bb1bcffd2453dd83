/*
 * Shows a pickup point's header (name, distance from the current location, address and image)
 * above a pull-to-refresh list of car models from a POST search, and lets the user rent a car or
 * toggle whether the point is stored for the account. Intent extras read in onBeforeInit feed
 * query, whose callbacks post message codes 0 or 1 to handler, which then runs refreshUI or shows
 * the error. The stored-state lookup (code 3) and the store or unstore request (code 4) also reply
 * through handler, and each code-4 reply starts a new code-3 lookup so collectionStatus follows
 * the server. setContentView must inflate view and headView before initComponent looks up their
 * children, and initData creates adapter before setListener uses it.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.listviewaddheader.view.XListView;
import com.selmenix.android_new_energy_car.adapter.AutoCarAdapter;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.AutoCarResultInfo;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.Store;
import com.selmenix.android_new_energy_car.domain.StoreList;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.BitmapFillet;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地点详情
 * 
 */
public class SelectCarActivity extends BaseFinalActivity implements
		View.OnClickListener,AutoCarAdapter.OnRentListener,AutoCarAdapter.OnDescriptionListener {

	/** view */
	private View view = null;
	/**
	 * Inflated on its own and added to msgListv as a header in initData, so the point details
	 * scroll with the car list.
	 */
	private View headView = null;

	private Button collection; // 收藏
	private ImageView dotImgv;
	private TextView nameTxt, lengthTxt, addressTxt;
	private LinearLayout goLilayout;
	private XListView msgListv;
	private AutoCarAdapter adapter;
	/**
	 * Backing list shared with adapter; refreshUI clears and refills this same instance instead of
	 * replacing it.
	 */
	private List<AutoCarInfo> list;
	private RelativeLayout no_car;
	/**
	 * Its colony number is the search key in query and the store number in the store requests, and
	 * it is matched against stored entries in the code-3 branch.
	 */
	private DotInfo takeDotInfo;
	private DotInfo backDotInfo; // 还车地点信息
	private AutoCarResultInfo autoCarResultInfo;
	/**
	 * city and county are set only after a non-empty search result and are forwarded to
	 * OrderDetailActivity by submit.
	 */
	private String city;
	private String county;
	/**
	 * query uses entries 2 and 5 as start and end times only when the list has exactly six
	 * entries; the whole list is passed on in submit.
	 */
	private List<String> param;
	private AutoCarInfo selectAutoCarInfo;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 0 search success, 1 error text, 3 stored-point list, 4 store or unstore
			// reply.
			switch (msg.what) {
			case 0:
				AutoCarResultInfo autoCarResultInfo = (AutoCarResultInfo) msg.obj;
				refreshUI(autoCarResultInfo);
				break;
			case 1:// 错误提示
				String error = (String) msg.obj;
				showAlerDialog("提示", error, null);
				Log.e("Long", "" + error);
				// Stops the pull-to-refresh indicator, which would otherwise keep spinning after a
				// failed search.
				onLoad();
				break;
			case 3:// 查询是否收藏
				String colonyNoNow = takeDotInfo.getColonyNo();
                StoreList storeList = (StoreList) msg.obj;
                List<Store> storeList2 = storeList.getQueryList();
                boolean isCollection=false;
                // Linear scan by colony number, e.g. stored numbers A and B with the current point
                // at B gives isCollection true and stops at B.
                for (int i = 0; i < storeList2.size();i++) {
                	Store store= storeList2.get(i);
                	String colonyNo = store.getColonyNo();
                	if(colonyNo.equals(colonyNoNow)){
                		isCollection=true;
                		break;
                	}
				}
                // The two background resources mark the stored and unstored states, and
                // collectionStatus records which one is shown so the next click sends the opposite
                // flag.
                if(isCollection){
                	collection.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_normal);
                	collection.setVisibility(View.VISIBLE);
                	collectionStatus=true;
                } else {
                	collection.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
                	collection.setVisibility(View.VISIBLE);
                	collectionStatus=false;
				}
				break;
			case 4:// 收藏或取消收藏
				CustStoreMaint custStoreMaint = (CustStoreMaint)msg.obj;
				String maintFlag = custStoreMaint.getMaintFlag();
				// Flag "0" means removed and "1" means stored; any other value, or null, shows no
				// toast.
				if(maintFlag!=null&&maintFlag.equals("0")){
					Toast.makeText(SelectCarActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
				} else if(maintFlag!=null&&maintFlag.equals("1")){
					Toast.makeText(SelectCarActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
				}
				// Repeats the code-3 lookup from initData so the button shows the state now held
				// on the server.
				if(JdaApplication.acctResultInfo!=null){
					String mobile = JdaApplication.acctResultInfo.getMobile();
					StoreList storeList4 = new StoreList();
					storeList4.setMobile(""+mobile);
					storeList4.setStoreType("01");
					UploadServices.queryStoreList(SelectCarActivity.this, handler, storeList4, 3);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Stays false until the first code-3 reply, so a click before that reply sends a store request
	 * with flag "1".
	 */
	private boolean collectionStatus=false;
	
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		takeDotInfo = (DotInfo) getIntent().getSerializableExtra("takeDotInfo");
		backDotInfo = (DotInfo) getIntent().getSerializableExtra("backDotInfo");
		Log.e("Long", "takeDotInfo"+takeDotInfo);
		Log.e("Long", "backDotInfo"+backDotInfo);
		param = getIntent().getStringArrayListExtra("param");
		LogUtil.e("列表："+param.toString());
	}

	@Override
	public void setContentView() {
		// Only view becomes the container; headView reaches the screen as the list header.
		view = getLayoutInflater().inflate(com.selmenix.android.autocar.R.layout.activity_select_car_body,null);
		headView = getLayoutInflater().inflate(com.selmenix.android.autocar.R.layout.activity_select_car_head, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		dotImgv = (ImageView) headView.findViewById(R.string.nsdk_string_navi_no_name_road);
		
		nameTxt = (TextView) headView.findViewById(com.selmenix.android.autocar.R.id.select_car_name_txt);
		lengthTxt = (TextView) headView.findViewById(com.selmenix.android.autocar.R.id.select_car_length_txt);
		addressTxt = (TextView) headView.findViewById(com.selmenix.android.autocar.R.id.select_car_address_txt);
		goLilayout = (LinearLayout) headView.findViewById(com.selmenix.android.autocar.R.id.select_car_go_lilayout);
		
		msgListv = (XListView) view.findViewById(com.selmenix.android.autocar.R.id.select_car_msg_listv);
		no_car = (RelativeLayout) view.findViewById(R.string.nsdk_string_route_plan_lack_data_0);
		// The base activity's home button is reused as the store toggle.
		collection = getHomeBtn();
	}

	@Override
	public void initData() {
		setTitle("选择车型");
		list = new ArrayList<AutoCarInfo>();

		msgListv.addHeaderView(headView);
		adapter = new AutoCarAdapter(SelectCarActivity.this, list);
		msgListv.setAdapter(adapter);
		// Only pull-down refresh is enabled, so the empty onLoadMore is never needed.
		msgListv.setPullLoadEnable(false);
		msgListv.setPullRefreshEnable(true);
		msgListv.setXListViewListener(new com.listviewaddheader.view.XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				query();
			}

			@Override
			public void onLoadMore() {
			}
		});
		
		// The stored-state lookup runs only with a signed-in account, because the request is keyed
		// by its mobile number.
		if(JdaApplication.acctResultInfo != null){
			String mobile = JdaApplication.acctResultInfo.getMobile();
			
			StoreList storeList = new StoreList();
			storeList.setMobile(""+mobile);
			storeList.setStoreType("01");
			UploadServices.queryStoreList(this, handler, storeList, 3);
		}
		
		// Rounded placeholder shown in the header until refreshUI loads the point's own image.
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed);
		bmp = BitmapFillet.fillet(547120, bmp, 15);
		dotImgv.setImageBitmap(bmp);
	}

	@Override
	public void setListener() {

		goLilayout.setOnClickListener(this);
		adapter.setOnRentListener(this);
		adapter.setOnDescriptionListener(this);
		collection.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		// First search runs only after views, adapter and listeners are all in place.
		query();
	}

	@Override
	public void query() {
		// Anonymous CommonServices subclass: getWebConnectInfo builds the request, JsonToBean
		// parses the reply, and the load callbacks hand results to handler instead of touching
		// views.
		CommonServices<AutoCarResultInfo> commonServices = new CommonServices<AutoCarResultInfo>(
				this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {
				// JSON body such as {"colonyNo": ..., "startTime": param[2], "endTime": param[5]};
				// each key is left out when its source is missing.
				Map<String,Object> parame = new HashMap<String, Object>();
				if(takeDotInfo!=null){
					parame.put("colonyNo", takeDotInfo.getColonyNo());
				}
				if(param!=null&&param.size()==6){
					parame.put("startTime", param.get(2));
					parame.put("endTime",	param.get(5));
				}
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLSEARCHCAR,null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(AutoCarResultInfo data) {
				// A success code posts 0 with the data, other codes post 1 with the server
				// message, and a null result posts nothing.
				if (data != null && ReturnCodeUtil.isResultSuccess((data.getReturnCode()))) {
					handler.obtainMessage(0, data).sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public AutoCarResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				// The anonymous TypeToken subclass keeps the full generic type for Gson.
				return (AutoCarResultInfo) GsonUtils.getMutileBean(json,new TypeToken<AutoCarResultInfo>() {}.getType());
			}
		};
		commonServices.exeuce();
	}
	/**
	 * Ends both refresh and load-more states and labels the last refresh time.
	 */
	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");
	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {
		// Needs selectAutoCarInfo to be set first, which onRent does just before calling this.
		Intent it = new Intent(this, OrderDetailActivity.class);
		it.putExtra("takeDotInfo",	takeDotInfo);
		it.putExtra("backDotInfo",	backDotInfo);
		it.putExtra("city",	city);
		it.putExtra("county",	county);
		String autoType = selectAutoCarInfo.getAutoType();
		Log.e("Long", "autoType:"+autoType);
		it.putExtra("selectAutoCarInfo",	selectAutoCarInfo);
		// The cast holds because param came from getStringArrayListExtra, which returns an
		// ArrayList.
		it.putStringArrayListExtra("param",	(ArrayList<String>) param);
		start_Activity(it);
	}

	private void refreshUI(AutoCarResultInfo autoCarResultInfo) {
		this.autoCarResultInfo = autoCarResultInfo;
		Utils.showToast(autoCarResultInfo.getReturnMsg());
		
		// 设置头部
		nameTxt.setText(autoCarResultInfo.getColonyName());
		if (JdaApplication.location != null) {
			LatLng stLatLng = new LatLng(JdaApplication.location.getLatitude(),
					JdaApplication.location.getLongitude());
			// Distance is shown only when both the device location and the point's coordinates
			// exist; otherwise lengthTxt keeps its earlier text.
			if(Utils.isNotNull(autoCarResultInfo.getRtLat())&&Utils.isNotNull(autoCarResultInfo.getRtLon())){
				LatLng enLatLng = new LatLng(autoCarResultInfo.getRtLat(),autoCarResultInfo.getRtLon());
				// DistanceUtil returns metres, so dividing by 1000 gives kilometres, e.g. 2350 m
				// becomes 2.35 before FormatNum.
				double length = DistanceUtil.getDistance(stLatLng, enLatLng) / 1000;
				lengthTxt.setText(Utils.FormatNum(length) + "km");
			}
		}
		addressTxt.setText(autoCarResultInfo.getColonyAddr());
		if(Utils.isNotNull(autoCarResultInfo.getColonyImgUrl())&&Utils.isNotNull(autoCarResultInfo.getFileName())){
			// Download URL is the base address, then the image path, "&" and the file name.
			String url = Content.URLDOWNLOADIMAGE+autoCarResultInfo.getColonyImgUrl()+"&"+autoCarResultInfo.getFileName();
			ImageUtil.asyncImageLoad(dotImgv, url, Content.SDCARDIMAGE,
					new ImageLoadSuccessListener() {
						@Override
						public void onLoadSuccess(Uri bmpUri) {
							// Once the async load finishes, the loaded drawable is rounded again
							// the same way as the placeholder; the cast expects a BitmapDrawable.
							if (dotImgv.getDrawable() != null) {
								Bitmap bmp = ((BitmapDrawable) dotImgv.getDrawable()).getBitmap();
								bmp = BitmapFillet.fillet(347120, bmp, 15);
								dotImgv.setImageBitmap(bmp);
							}
						}
					});
		}

		// 显示车型
		List<AutoCarInfo> dataList = autoCarResultInfo.getQueryList();
		// An empty result hides the whole list, header included, shows no_car, and returns before
		// city, county and onLoad are updated.
		if(dataList==null||dataList.size()==0){
			msgListv.setVisibility(View.GONE);
			no_car.setVisibility(View.VISIBLE);
			return;
		}
		msgListv.setVisibility(View.VISIBLE);
		no_car.setVisibility(View.GONE);
		// Clearing and refilling keeps the list instance the adapter holds, so
		// notifyDataSetChanged shows the new cars.
		list.clear();
		if(dataList != null && !dataList.isEmpty()){
			list.addAll(dataList) ;
		} 
		adapter.notifyDataSetChanged();
		
		city = autoCarResultInfo.getCity();
		county = autoCarResultInfo.getCounty();
		onLoad();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.selmenix.android.autocar.R.id.select_car_go_lilayout:
			// Route planning needs both the current location and a loaded result with coordinates;
			// without them the click does nothing.
			if(JdaApplication.location!=null&&autoCarResultInfo!=null){
				if(Utils.isNotNull(autoCarResultInfo.getRtLat())&&Utils.isNotNull(autoCarResultInfo.getRtLon())){
					Intent it = new Intent(this,RoutePlanActivity.class);
					it.putExtra("enLat", autoCarResultInfo.getRtLat());
					it.putExtra("enLon", autoCarResultInfo.getRtLon());
					it.putExtra("address", autoCarResultInfo.getColonyName());
					start_Activity(it);
				}
			}
			break;
		case R.string.nsdk_string_rg_no_gps:
			
			if(JdaApplication.acctResultInfo != null){
				String mobile = JdaApplication.acctResultInfo.getMobile();
				// Sends the opposite of the shown state, flag "0" to remove or "1" to store, and
				// the reply comes back as code 4.
				if(collectionStatus){
					CustStoreMaint custStoreUserUploadVO = new CustStoreMaint();
					custStoreUserUploadVO.setMobile(mobile);
					custStoreUserUploadVO.setStoreType("01");
					custStoreUserUploadVO.setStoreNo(takeDotInfo.getColonyNo()+"");
					custStoreUserUploadVO.setMaintFlag("0");
					UploadServices.custStoreMaint(this, handler, custStoreUserUploadVO, 4);
				} else {
					CustStoreMaint custStoreUserUploadVO = new CustStoreMaint();
					custStoreUserUploadVO.setMobile(mobile);
					custStoreUserUploadVO.setStoreType("01");
					custStoreUserUploadVO.setStoreNo(takeDotInfo.getColonyNo()+"");
					custStoreUserUploadVO.setMaintFlag("1");
					UploadServices.custStoreMaint(this, handler, custStoreUserUploadVO, 4);
				}
                
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 租车
	 */
	@Override
	public void onRent(AutoCarInfo autoCarInfo, int position) {
		LogUtil.e("点击："+autoCarInfo.toString());
        // Renting goes ahead only for a signed-in account whose rent certificate status is "03";
        // otherwise a prompt opens whose first listener goes to CertificateActivity and whose
        // second only closes it.
        if(JdaApplication.acctResultInfo!=null&&JdaApplication.acctResultInfo.getRentCertStatus().equals("03")){
        	selectAutoCarInfo = autoCarInfo;
        	submit();
        }else {
        	showAlerDialog("温馨提示", "您的证件审核尚未通过", new PromptDialog.OnClickListener() {
    			 @Override
    			public void onClick(Dialog dialog, int which) {
    				 dialog.dismiss();
    				 Intent intent = new Intent();
    		         intent.setClass(SelectCarActivity.this, CertificateActivity.class);
    				 start_Activity(intent);
    			}
    		}, new PromptDialog.OnClickListener() {
    			 @Override
    			public void onClick(Dialog dialog, int which) {
    				 dialog.dismiss();
    			}
    		});
		}
		
	}
	@Override
	public void onDescription() {
		// Fixed billing note: rentals over 24 hours are charged by the day, shorter ones by the
		// hour.
		showAlerDialog("温馨提示",
				"租车时长超过24小时按日收取，未超过24小时按小时收取。",
				null);
	}
}
