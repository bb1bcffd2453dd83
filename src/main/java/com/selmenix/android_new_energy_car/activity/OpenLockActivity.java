/*
 * Unlocks the rented car only after the user proves a verification code sent to the account's
 * mobile number. Tapping the code label requests a code and starts a 60-second countdown on a
 * background thread, which reports each tick to the handler. Tapping the confirm button checks the
 * typed code with submitVerify; on a passing check the handler calls submit, which posts an
 * open-door command. On a successful unlock the screen closes, first opening the car check screen
 * when the caller set isTakeCar. All network results and countdown ticks go through the one
 * handler, so views are only touched from its messages.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeVerify;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 开锁
 */
public class OpenLockActivity extends BaseFinalActivity implements
		View.OnClickListener {

	private TextView carNameTxt;

	private TextView carNOTxt;

	private TextView rentTypeTxt;

	private TextView dotNameTxt;

	private TextView secureCodeTxt;

	private EditText secureCodeEdit;

	private Button sureBtn;

	private boolean isTakeCar;// 开锁成功后是否进入验车界面

	/**
	 * Order passed in by the caller; when it is absent the labels stay blank and the requests go
	 * out without appNo and licenseNo.
	 */
	private OrderDetailResultInfo orderInfo;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		orderInfo = (OrderDetailResultInfo) getIntent().getSerializableExtra(
				"OrderDetailResultInfo");
		isTakeCar = getIntent().getBooleanExtra("isTakeCar", false);
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_open_lock);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		carNameTxt = (TextView) findViewById(R.id.open_lock_car_name_txt);
		carNOTxt = (TextView) findViewById(R.id.open_lock_car_no_txt);
		rentTypeTxt = (TextView) findViewById(R.id.open_lock_rent_type_txt);
		dotNameTxt = (TextView) findViewById(R.id.open_lock_dot_name_txt);
		secureCodeTxt = (TextView) findViewById(R.id.open_lock_secure_code_txt);
		secureCodeEdit = (EditText) findViewById(R.id.open_lock_secure_code_edit);
		sureBtn = (Button) findViewById(R.id.open_lock_sure_btn);
	}

	@Override
	public void initData() {
		setTitle("开锁");
		if (orderInfo != null) {
			carNameTxt.setText(orderInfo.getAutoTypeName());
			carNOTxt.setText(orderInfo.getLicenseNo());
			rentTypeTxt.setText(orderInfo.getCrwModeName());
			dotNameTxt.setText(orderInfo.getQcRtName());
		}

	}

	@Override
	public void setListener() {
		sureBtn.setOnClickListener(this);
		// The code label doubles as the "get code" button. A tap and the countdown disable it;
		// message 5, or an error before the countdown, enables it again.
		secureCodeTxt.setOnClickListener(this);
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
		//调用开关门接口开锁
		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (orderInfo != null) {
					parame.put("appNo", orderInfo.getAppNo());
					parame.put("licenseNo", orderInfo.getLicenseNo());
				}
				//1  开门 0 关门
				parame.put("ctrlFlag", "1");
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLOPENORCLOSEDOOR, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// A null result sends no message at all, so no dialog appears and the code label
				// keeps its current clickable state.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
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
			public ResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (ResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<ResultInfo>() {
						}.getType());
			}
		};
		commonServices.exeuce();

	}

	/**
	 * Text shown in the countdown, kept apart from the thread's own counter: each message 4 lowers
	 * it by one, so 59 ticks take it from 60 to 1, and message 5 puts it back to 60.
	 */
	private int count = 60;
	private Thread countDownThread;
	/**
	 * True from sethqyzm until message 5; it stops message 1 from re-enabling the code label while
	 * the countdown is still running.
	 */
	private boolean codeCounting;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				// Message 1 carries failures of all three requests (code, verify, unlock), so a
				// failed unlock during a countdown must not make the label tappable early.
				if (!codeCounting) {
					secureCodeTxt.setClickable(true);
				}
				showAlerDialog("提示",message, null);
				break;
			case 5:
				count = 60;
				codeCounting = false;
				secureCodeTxt.setText("获取验证码");
				secureCodeTxt.setTextColor(getResources().getColor(
						com.baidu.navisdk.R.color.nsdk_color_download_btn_text_selector));
				secureCodeTxt.setClickable(true);
				break;
			case 4:
				count--;
				secureCodeTxt.setText(count + "秒后重新获取");
				break;
			case 1000:
				// Carries an IdentifyCodeInfo; showing its message and then starting the countdown
				// means the label stays disabled from the tap through the whole 60 seconds.
				IdentifyCodeInfo identifyCodeInfo = (IdentifyCodeInfo) msg.obj;
				Utils.showToast(identifyCodeInfo.getReturnMsg());
				sethqyzm();
				break;
			case 1001:
				IdentifyCodeVerify code = (IdentifyCodeVerify) msg.obj;
				// A check state of "0" means the code was not accepted, so only a dialog is shown;
				// any other value goes on to unlock.
				if ("0".equals(code.getIfoCheckState())) {
					showAlerDialog("温馨提示", code.getReturnMsg(), null);
				} else {
					Utils.showToast(code.getReturnMsg());
					submit();
				}
				break;
			}
		};
	};

	/**
	 * Starts the resend countdown; the label was already made unclickable by the tap, and it is
	 * set again here.
	 */
	private void sethqyzm() {
		secureCodeTxt.setClickable(false);
		codeCounting = true;
		secureCodeTxt.setTextColor(getResources().getColor(
				R.color.app_edit_hint));
		countDownThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// For i from 60 down to 2 it sends message 4, then at i of 1 it sends message 5
				// and the loop ends after one more second, so the label reads 59 down to 1 seconds
				// before resetting.
				int i = 60;
				while (i > 0) {
					try {
						if (i == 1) {
							handler.sendEmptyMessage(5);
						} else {
							handler.sendEmptyMessage(4);
						}
						Thread.sleep(1000);
						i--;
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt ends the loop at once, so message 5 may never arrive and
						// the label can stay disabled.
						break;
					}
				}
			}
		});
		countDownThread.start();
	}

	@Override
	protected void onDestroy() {
		stopCountDown(countDownThread, handler);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_lock_secure_code_txt:
			// 获取验证码
			if(JdaApplication.acctResultInfo != null){
				Map<String, Object> parame = new HashMap<String, Object>();
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				}
				parame.put("verifyType", "02");
				// Disabled before the request goes out so repeated taps cannot send several code
				// requests at once.
				secureCodeTxt.setClickable(false);
				PublicService.queryIdentifyCode(this, handler,parame);
			}
			break;
		case R.id.open_lock_sure_btn:
			// 确定按钮按钮
			if (Utils.isNotNull(secureCodeEdit.getText().toString()))
				submitVerify();
			else{
				showAlerDialog("温馨提示", "验证码不能为空", null);
			}
			break;
		}
	}

	/**
	 * 开锁成功后的处理
	 * 
	 * @param resultInfo
	 */
	private void refreshUI(ResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		// The caller decides with the isTakeCar extra whether unlocking leads into the car check
		// screen; the order and a flag saying it came from unlocking are passed along.
		if (isTakeCar) {
			Intent it = new Intent(this, CheckCarActivity.class);
			it.putExtra("OrderDetailResultInfo", orderInfo);
			it.putExtra("openLockAndLock", true);
			start_Activity(it);
		}
		// Finishes in both cases, so this screen is never left open after a successful unlock.
		finish();
	}
	
	/** 验证 */
	public void submitVerify() {
		CommonServices<IdentifyCodeVerify> commonServices = new CommonServices<IdentifyCodeVerify>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				}
				// The typed code is sent under the key remark, with the same verifyType "02" used
				// when the code was requested.
				parame.put("remark", secureCodeEdit.getText().toString());
				parame.put("verifyType", "02");
				if (orderInfo != null) {
					parame.put("appNo", orderInfo.getAppNo());
				}
				parame.put("rentStatus", "03");
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLVERIFYTACK, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(IdentifyCodeVerify data) {
				// On success the handler gets 1001 with the full result so it can read the check
				// state; otherwise only the return message goes to message 1.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(1001, data).sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public IdentifyCodeVerify JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (IdentifyCodeVerify) GsonUtils.getMutileBean(json,
						new TypeToken<IdentifyCodeVerify>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}
}
