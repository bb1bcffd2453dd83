/*
 * Shows the payment result screen: the order number and amount come from the starting intent's
 * extras, and a background timer closes the screen after three seconds. On destroy, if the "flag"
 * extra is "10001", it posts a charging-order list query through CommonServices. The parsed
 * OrderResultInfo comes back to the handler as message 0, and refreshUI3 then opens either the
 * charging progress screen or a prompt screen. Every destroy also sends the broadcast
 * "com.selmenix.android.fragment.order".
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.ChargeProgressInfo;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayEndActivity extends BaseFinalActivity {
	/**
	 * 消息类型 充电桩
	 */
	public static final String flagTypeCharge = "10001";
	/**
	 * 消息类型 租车
	 */
	public static final String flagTypeRent = "10002";
	public static final String flagTypeColony = "10003";
	/**
	 * 消息类型 其他
	 */
	public static final String flagTypeOther = "10004";

	private TextView appNo;
	private TextView je;
	private String flag;
	View view = null;
	/**
	 * Set true in initData and false in onDestroy. The timer thread reads it so that finish is
	 * skipped once the activity is already being destroyed.
	 */
	private boolean islast = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				OrderResultInfo orderResultInfo = (OrderResultInfo) msg.obj;
				refreshUI3(orderResultInfo);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Scans the orders in list order and stops at the first one with busiStatus "01" or "02". For
	 * example, statuses [null, "03", "02", "01"] give whatType 2 with the third order's appNo. A
	 * null or empty list, or no matching status, opens PromptActivity with type 8.
	 */
	protected void refreshUI3(OrderResultInfo resultInfo) {
		List<OrderInfo> dataList = resultInfo.getQueryList();
		if (dataList != null && !dataList.isEmpty()) {
			int whatType = 0;
			String appNo = "";
			for (int i = 0; i < dataList.size(); i++) {
				OrderInfo orderInfo = dataList.get(i);
				String busiStatus = orderInfo.getBusiStatus();
				Log.e("Long", "busiStatus:" + busiStatus);
				if (busiStatus != null && busiStatus.equals("01")) {
					whatType = 1;
					appNo = orderInfo.getAppNo();
					break;
				} else if (busiStatus != null && busiStatus.equals("02")) {
					whatType = 2;
					appNo = orderInfo.getAppNo();
					break;
				}
			}
			switch (whatType) {
			case 0:
				Intent intent = new Intent(this, PromptActivity.class);
				intent.putExtra("type", 8);
				startActivity(intent);
				break;
			case 1:
				Intent intent1 = new Intent(this, ChargeScheduleActivity.class);
				// Concatenating with "" turns a null appNo from the order into the string "null"
				// rather than a missing extra.
				intent1.putExtra("appNo", "" + appNo);
				intent1.putExtra("flag", "01");
				startActivity(intent1);
				break;
			case 2:
				Intent intent2 = new Intent(this, ChargeScheduleActivity.class);
				intent2.putExtra("appNo", "" + appNo);
				intent2.putExtra("flag", "02");
				startActivity(intent2);
				break;
			default:
				break;
			}
		} else {
			Intent intent = new Intent(this, PromptActivity.class);
			intent.putExtra("type", 8);
			startActivity(intent);
		}
	}

	/**
	 * Opens ChargeScheduleActivity with no extras only when chargeStatus is "01" or "02". Any
	 * other value, including null, shows a toast instead.
	 */
	private void toResult(ChargeProgressInfo chargeProgressInfo) {
		String chargeStatus = chargeProgressInfo.getChargeStatus();
		if ((chargeStatus != null && chargeStatus.equals("01"))
				|| (chargeStatus != null && chargeStatus.equals("02"))) {
			Intent intent = new Intent(this, ChargeScheduleActivity.class);// 充电进度
			startActivity(intent);
		} else {
			Toast.makeText(this, "后端数据更新中，请稍等，可直接从主页充电进度中开启充电",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		// The inflated root is kept in a field because initComponent looks up its views through
		// it. setContentView must therefore run first.
		view = getLayoutInflater().inflate(R.layout.activity_order_end, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		appNo = (TextView) view.findViewById(R.id.app_no);
		je = (TextView) view.findViewById(R.id.je);
	}

	@Override
	public void initData() {
		setTitle("支付结果");
		// The extra key here is "appNO", which differs in case from the "appNo" key this class
		// puts into its own intents.
		appNo.setText("订单号：" + getIntent().getStringExtra("appNO"));
		je.setText(getIntent().getStringExtra("money"));
		flag = getIntent().getStringExtra("flag");
		islast = true;
		// 3 秒后自动关闭
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					if (islast) {
						finish();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void setListener() {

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

	}

	@Override
	protected void onDestroy() {
		islast = false;
		// "10001" is the same value as flagTypeCharge. The query starts while the activity is
		// being destroyed, and its result is still handled through this activity's handler and
		// context.
		if (flag != null && flag.equals("10001")) {
			queryChargeOrder();
		}
		Intent intent = new Intent("com.selmenix.android.fragment.order");
		sendBroadcast(intent);
		super.onDestroy();
	}

	/**
	 * 充电桩订单列表
	 */
	public void queryChargeOrder() {
		CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(
				PayEndActivity.this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// acctResultInfo is dereferenced directly, so it must be set before a charging
				// payment screen is destroyed.
				parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				parame.put("orderType", "02");
				parame.put("orderFlag", "0");
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQRYORDERLIST,
						null, JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderResultInfo data) {
				// Success sends message 0 with the whole result. A failure code sends message 1
				// with the return message. A null result sends nothing.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					// 调用成功
					handler.obtainMessage(0, data).sendToTarget();
				} else {
					if (data != null) {
						handler.obtainMessage(1, data.getReturnMsg())
								.sendToTarget();
					}
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public OrderResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				OrderResultInfo returnParameter = (OrderResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<OrderResultInfo>() {
						}.getType());
				return returnParameter;
			}
		};
		// No loading dialog is shown, since the query runs as the screen closes.
		commonServices.setShowDialog(false);
		commonServices.exeuce();
	}
}
