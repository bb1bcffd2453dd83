/*
 * Shows the details of one rental point, identified by the colonyNo intent extra. onAfterInit
 * posts that number as JSON to Content.URLRENTALDETAILQRY. The request callbacks pass either the
 * parsed result or an error text to the handler, which either fills the views and the score list
 * through refreshUI or shows an alert. Once a result is stored, the route area opens
 * RoutePlanActivity and the rent button opens RentCarActivity, both carrying the point's
 * coordinates and name.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.ScoreInfo;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.DotDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.ScoreAdapter;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DotDetailActivity extends BaseFinalActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView dotNameTxt;
	private TextView lengthTxt,addressTxt;
	private RatingBar raringBar;
	private TextView commentNumTxt;
	private Button rentBtn;
	private LinearLayout goLilayout;
	private ListView msgListv;
	
	private ScoreAdapter adapter;
	private List<ScoreInfo> list;
	/**
	 * Key of the rental point, read from the intent before init; the query only runs when
	 * Utils.isNotNull accepts it.
	 */
	private String colonyNo;
	/**
	 * Set only by refreshUI; onClick ignores clicks while it is null.
	 */
	private DotDetailResultInfo resultInfo;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		colonyNo = getIntent().getStringExtra("colonyNo");
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_dot_detail);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		dotNameTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_offline_data_downloaded_list);
		lengthTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_offline_data_undownload);
		addressTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_offline_data_downloaded);
		raringBar = (RatingBar) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_title_mapdata);
		commentNumTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_finish);
		rentBtn = (Button) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_suspend_download);
		goLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_cancel_download);
		msgListv = (ListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_resume_download);
	}

	@Override
	public void initData() {
		setTitle("租赁点详情");
		
		list = new ArrayList<ScoreInfo>();
		adapter = new ScoreAdapter(this,list);
		msgListv.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		msgListv.setOnItemClickListener(this);
		rentBtn.setOnClickListener(this);
		goLilayout.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		if(Utils.isNotNull(colonyNo)){
			query();
		}
	}

	@Override
	public void query() {
		// The callbacks hand work to handler instead of touching views. what 0 carries the result,
		// and what 1 carries a message shown as an alert.
		CommonServices<DotDetailResultInfo> commonServices = new CommonServices<DotDetailResultInfo>(this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("colonyNo", colonyNo);
				return new WebConnectInfo(WebConnectInfo.POST,Content.URLRENTALDETAILQRY , null,JdaApplication.gson.toJson(parame));
			}
			@Override
			public void onLoadSuccess(DotDetailResultInfo data) {
				// A null result with no failure sends nothing, so the screen stays empty without
				// an alert.
				if(data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
					handler.obtainMessage(0,data).sendToTarget();
				}else{
					if(data != null){
						handler.obtainMessage(1,data.getReturnMsg()).sendToTarget();
					}
				}
			}
			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1,error).sendToTarget();
			}
			@Override
			public DotDetailResultInfo JsonToBean(String json)throws JsonSyntaxException, JsonParseException {
				return (DotDetailResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<DotDetailResultInfo>() {}.getType());
			}
		};
		commonServices.exeuce();
	}

	@Override
	public void freshUI() {
		
	}

	@Override
	public void submit() {
		
	}

	@Override
	public void onClick(View v) {
		// 详情尚未加载时不响应
		if(resultInfo == null)
			return;
		Intent intent = null;
		// Only the route and rent views set an intent; any other id starts nothing.
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_od_cancel_download:				// 路径规划
			intent = new Intent(this,RoutePlanActivity.class);
			intent.putExtra("enLat",resultInfo.getRtLat());
			intent.putExtra("enLon",resultInfo.getRtLon());
			intent.putExtra("address",resultInfo.getColonyName());
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_suspend_download:				// 租车
			intent = new Intent(this,RentCarActivity.class);
			// RentCarActivity receives only the five fields copied here, taken from the loaded
			// details.
			DotInfo takeDotInfo = new DotInfo();
			takeDotInfo.setColonyName(resultInfo.getColonyName());
			takeDotInfo.setColonyNo(resultInfo.getColonyNo());
			takeDotInfo.setColonyAddr(resultInfo.getColonyAddr());
			takeDotInfo.setRtLat(resultInfo.getRtLat());
			takeDotInfo.setRtLon(resultInfo.getRtLon());
			intent.putExtra("DotInfo", takeDotInfo);
			break;
		default:
			break;
		}
		if(intent != null)
			start_Activity(intent);
	}

	/* 
	 * 评星列表
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
	}
	
	/**
	 * Stores the result first so onClick can use it, then fills the views. The distance line is
	 * written only when both the device location and the point's coordinates exist.
	 */
	private void refreshUI(DotDetailResultInfo resultInfo){
		this.resultInfo = resultInfo;
		Utils.showToast(resultInfo.getReturnMsg());
		dotNameTxt.setText(resultInfo.getColonyName());
		LatLng currentLatLng = null;
		if(JdaApplication.location!=null){
			 currentLatLng = new LatLng(JdaApplication.location.getLatitude(),JdaApplication.location.getLongitude());
		}
		if(JdaApplication.location !=null && Utils.isNotNull(resultInfo.getRtLat()) && Utils.isNotNull(resultInfo.getRtLon())){
			LatLng staLatLng = new LatLng(resultInfo.getRtLat(),resultInfo.getRtLon());
			double length = DistanceUtil.getDistance(currentLatLng, staLatLng)/1000;
			lengthTxt.setText(Utils.FormatNum(length)+"km");
		}
		
		addressTxt.setText(resultInfo.getColonyAddr());
		// The score is halved into stars; for example, a sum score of 8 gives a rating of 4.0.
		if(resultInfo.getSumEvaScore()==0){
			raringBar.setRating(0);
		}else{
			raringBar.setRating((float) (resultInfo.getSumEvaScore()/2.0));
		}
		
		commentNumTxt.setText(resultInfo.getEvaNumber()+"");
		// The adapter's list is cleared and refilled in place and the adapter is then notified, so
		// an empty or null queryList3 leaves the list empty.
		list.clear();
		if(resultInfo.getQueryList3()!=null && !resultInfo.getQueryList3().isEmpty()){
			list.addAll(resultInfo.getQueryList3());
		}
		adapter.notifyDataSetChanged();
	}
	@SuppressLint("HandlerLeak") 
	 Handler handler = new Handler(){    
 	    @Override
 	    public void handleMessage(Message msg) {
 	    	String message;
 	        switch (msg.what) {
 	        case 0:// 刷新界面
 	        	DotDetailResultInfo resultInfo = (DotDetailResultInfo) msg.obj;
 	        	refreshUI(resultInfo);
 	            break;
 	        case 1:// 异常提示
 	        	message = (String) msg.obj;
 	    		showAlerDialog("提示",message,null);
 	        	break;
 	        }
 	    }    
 	};//Handler
}
