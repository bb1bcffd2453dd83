/*
 * Shows one rental order received in the intent under "OrderDetailResultInfo" and offers two
 * actions: opening the unlock screen to take the car, or planning a route to the pickup point. The
 * hooks fill the text views from the order and show a rounded car picture, first from a bundled
 * drawable and then from a remote image when the order names one. query and queryRentOrder send
 * POST requests through CommonServices. Their callbacks post results to the handler as message
 * codes 0, 1 or 2. The handler acts only on code 1.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.RentOrderResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.DecorationImageUtil;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**提车成功 一键开锁
 * @ClassName OneOrderActivity
 */
public class OneOrderActivity extends BaseFinalActivity implements View.OnClickListener{

	private Button takeCarLilayout;
	private ImageView goLilayout;
	private TextView appNOTxt,orderStatusTxt,carTypeTxt,carNOTxt,rentTypeTxt,addressTxt,orderTimeTxt;
	private ImageView carImgv;
	private OrderDetailResultInfo orderInfo;
	/**
	 * Code 1 carries a String, shown in a "提示" dialog. Codes 0 and 2, sent with result objects by
	 * the queries, reach the default branch.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// Stays null if the extra is absent. initData and the route action check for this, while
		// the unlock action passes the value on as it is.
		orderInfo = (OrderDetailResultInfo) getIntent().getSerializableExtra("OrderDetailResultInfo");
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_one_order2);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		appNOTxt=(TextView) findViewById(R.id.one_order_app_no_txt);
		orderStatusTxt=(TextView) findViewById(R.id.one_order_order_status_txt);
		carTypeTxt=(TextView) findViewById(R.id.one_order_car_type_txt);
		carNOTxt=(TextView) findViewById(R.id.one_order_car_no_txt);
		rentTypeTxt=(TextView) findViewById(R.id.one_order_rent_type_txt);
		addressTxt=(TextView) findViewById(R.id.one_order_address_txt);
		orderTimeTxt=(TextView) findViewById(R.id.one_order_order_time_txt);
		takeCarLilayout=(Button) findViewById(R.id.one_car_take_car_lilayout);
		goLilayout=(ImageView) findViewById(R.id.one_car_go_lilayout);
		carImgv = (ImageView) findViewById(R.string.nsdk_string_rg_meter);
	}

	@Override
	public void initData() {
		setTitle("我要用车"); 
		if(orderInfo!=null){
			appNOTxt.setText(orderInfo.getAppNo());
			orderStatusTxt.setText(orderInfo.getRentStatusName());
			carTypeTxt.setText(orderInfo.getAutoTypeName());
			carNOTxt.setText(orderInfo.getLicenseNo());
			rentTypeTxt.setText(orderInfo.getCrwModeName());
			addressTxt.setText(orderInfo.getQcRtName());
			orderTimeTxt.setText(orderInfo.getPttrcTime());
		}
		// A bundled bitmap with corner radius 2 is shown first, so the view has a picture even
		// when no remote image loads.
		Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed);
		carImgv.setImageBitmap(DecorationImageUtil.toRoundCorner(bit, 2));
		// Both the image path and the file name must be non-empty. The URL is the download base,
		// the path, "&", then the file name.
		if(orderInfo!=null && Utils.isNotNull(orderInfo.getAutoModelImgUrl()) && Utils.isNotNull(orderInfo.getAutoModelFileName()) ){
			String url = Content.URLDOWNLOADIMAGE+orderInfo.getAutoModelImgUrl()+"&"+orderInfo.getAutoModelFileName();
			LogUtil.e("url:"+url);
			ImageUtil.asyncImageLoad(carImgv, url, Content.SDCARDIMAGE, new ImageLoadSuccessListener() {
				
				@Override
				public void onLoadSuccess(Uri uri) {
					// Runs after the loader has put the downloaded image into carImgv. It reads
					// that drawable back as a BitmapDrawable and rounds its corners the same way
					// as the bundled placeholder.
					BitmapDrawable bitmapDrawable=(BitmapDrawable)carImgv.getDrawable();
					Bitmap bitmap=bitmapDrawable.getBitmap();
					bitmap = DecorationImageUtil.toRoundCorner(bitmap,2);
					carImgv.setImageBitmap(bitmap);
				}
			});
			
		}
		
	}

	@Override
	public void setListener() {
		takeCarLilayout.setOnClickListener(this);
		goLilayout.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
	}

	
	
	
	@Override
	public void query() {
		CommonServices<RentOrderResultInfo> commonServices = new CommonServices<RentOrderResultInfo>(this){

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// The mobile number is added only when account info is loaded. orderFlag is always
				// "0".
				Map<String, Object> parame = new HashMap<String, Object>();
				if(JdaApplication.acctResultInfo!=null){
					parame.put("mobile",JdaApplication.acctResultInfo.getMobile());
				}
				parame.put("orderFlag", "0");
				return new WebConnectInfo(WebConnectInfo.POST, Content.URLRENTORDERLIST, null,JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(RentOrderResultInfo data) {
				// A successful return code posts code 0 with the data. Any other code posts code 1
				// with the server message. Null data posts nothing.
				if(data!=null&&ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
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
			public RentOrderResultInfo JsonToBean(String json)throws JsonSyntaxException, JsonParseException {
				return (RentOrderResultInfo) GsonUtils.getMutileBean(json, new TypeToken<RentOrderResultInfo>() {}.getType());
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
	public void onClick(View view) {
		switch (view.getId()) {
		// Marks the unlock as a car pickup and forwards the order. finish() keeps this screen from
		// being returned to with Back.
		case R.id.one_car_take_car_lilayout:
			Intent it=new Intent(this, OpenLockActivity.class);
			it.putExtra("isTakeCar", true);
			it.putExtra("OrderDetailResultInfo", orderInfo);
			start_Activity(it);
			finish();
			break;
		case R.id.one_car_go_lilayout:
			// The route screen opens only when a current location is known and the order has both
			// a latitude and a longitude. Otherwise the tap does nothing.
			if(JdaApplication.location != null){
				if(orderInfo!=null&&Utils.isNotNull(orderInfo.getRtLat())&&Utils.isNotNull(orderInfo.getRtLon())){
					Intent intent = new Intent(OneOrderActivity.this, RoutePlanActivity.class);
					intent.putExtra("enLat", orderInfo.getRtLat());
					intent.putExtra("enLon", orderInfo.getRtLon());
					intent.putExtra("address", orderInfo.getQcRtName());
					start_Activity(intent);
				}
				
			}
			
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Fetches order details by application number. Success posts code 2 with the details, and
	 * failures post code 1 with the message, as in query.
	 */
	public void queryRentOrder(final String appNo){
		CommonServices<OrderDetailResultInfo> commonServices =new CommonServices<OrderDetailResultInfo>(OneOrderActivity.this) {
			
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("appNo", appNo);
				return new WebConnectInfo(WebConnectInfo.POST, Content.URLQRYRENTORDERDET, null,JdaApplication.gson.toJson(parame));
			}
			
			@Override
			public void onLoadSuccess(OrderDetailResultInfo data) {
				if(data!=null&&ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
					handler.obtainMessage(2, data).sendToTarget();
				}else if(data!=null){
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}
			
			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}
			
			@Override
			public OrderDetailResultInfo JsonToBean(String json) throws JsonSyntaxException,JsonParseException {
				return (OrderDetailResultInfo) GsonUtils.getMutileBean(json, new TypeToken<OrderDetailResultInfo>() {}.getType());
			}
		};
		commonServices.exeuce();
	}

}
