/*
 * Confirms locking a rented car: it shows the order passed in the "RentOrderInfo" extra and, when
 * the confirm button is pressed, posts a door-control request for that order. onBeforeInit reads
 * the order before initData displays it. The service callbacks post to the handler, where message
 * 0 shows the server message as a toast and closes the screen, and message 1 shows the error in a
 * dialog.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.RentOrderInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class LockActivity extends BaseFinalActivity implements View.OnClickListener{
	
	//车型
	private TextView carNameTxt;
	//车牌
	private TextView carNOTxt;
	//租车类型
	private TextView rentTypeTxt;
	//网点
	private TextView dotNameTxt;
	private Button sureBtn;
	
	/**
	 * Null when the caller passes no extra; the labels then stay blank and the request is sent
	 * without the order fields.
	 */
	private RentOrderInfo orderInfo;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		orderInfo=(RentOrderInfo)getIntent().getSerializableExtra("RentOrderInfo");
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_lock);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		carNameTxt=(TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_useable_finish_restart);
		carNOTxt=(TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_data_change_restart);
		rentTypeTxt=(TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_od_has_no_download_data);
		dotNameTxt=(TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_status_invalid);
		sureBtn=(Button)findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_status_valid);
	}

	@Override
	public void initData() {
		setTitle("锁门");
		if(orderInfo!=null){
			carNameTxt.setText(orderInfo.getAutoTypeName());
			carNOTxt.setText(orderInfo.getLicenseNo());
			rentTypeTxt.setText(orderInfo.getCrwModeName());
			dotNameTxt.setText(orderInfo.getRtName());
		}
	}

	@Override
	public void setListener() {
		sureBtn.setOnClickListener(this);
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
		CommonServices<ResultInfo> commonServices=new CommonServices<ResultInfo>(this) {
			
			@Override
			public void onLoadSuccess(ResultInfo data) {
				// A response counts as success only if it is non-null and its return code passes
				// ReturnCodeUtil. A null response posts nothing, so no message is shown.
				if(data!=null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
					handler.obtainMessage(0, data).sendToTarget();
				}else if(data!=null){
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}	
			
			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// Parameters are collected in a map and serialised to JSON with the shared Gson
				// instance to form the POST body.
				Map<String, Object> parame = new HashMap<String, Object>();
				if(orderInfo!=null){
					parame.put("appNo", orderInfo.getAppNo());
					parame.put("licenseNo", orderInfo.getLicenseNo());
				}
				// This flag is sent with the same fixed value on every request from this screen.
				parame.put("ctrlFlag", "0");
				return new WebConnectInfo(WebConnectInfo.POST, Content.URLOPENORCLOSEDOOR, null, JdaApplication.gson.toJson(parame));
			}

			@Override
			public ResultInfo JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				// The TypeToken lets GsonUtils parse the response body straight into a ResultInfo.
				return (ResultInfo) GsonUtils.getMutileBean(result, new TypeToken<ResultInfo>() {
				}.getType());
			}
		};
		// The result arrives later through onLoadSuccess or onLoadFailure, so submit returns
		// before the door request finishes.
		commonServices.exeuce();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_od_sdcard_status_valid:
			submit();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ResultInfo resultInfo = (ResultInfo)msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String)msg.obj;
				showAlerDialog("提示",message,null);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The success toast reuses the server's return message, and finish then closes the screen
	 * after the door command succeeds.
	 */
	private void refreshUI(ResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		finish();
	}

}
