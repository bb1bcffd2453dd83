/*
 * Shows the rented car's battery level and range and lets the user unlock or lock it. On start,
 * onAfterInit calls query, which posts the plate number and sends the result to the handler as
 * message 0. Each of the two buttons asks for confirmation first, then posts to the same
 * door-control URL, differing only in ctrlFlag ("1" to unlock, "0" to lock). Unlock success comes
 * back as message 2 and lock success as message 3, and every failure as message 1 shown in a
 * dialog. Unlike the single unlock screen, no verification code is needed here and the screen
 * stays open afterwards.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AutoDriveInfo;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 开锁和闭锁
 */
public class OpenLockAndLockActivity extends BaseFinalActivity implements
		View.OnClickListener {

	private TextView persentTxt;

	private TextView lengthTxt;

	private LinearLayout openLockLilayout;

	private LinearLayout lockLilayout;

	/**
	 * Order from the intent; if missing, all three requests are sent without the plate and order
	 * number.
	 */
	private OrderDetailResultInfo orderInfo;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		orderInfo = (OrderDetailResultInfo) getIntent().getSerializableExtra(
				"OrderDetailResultInfo");
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_open_lock_and_lock2);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		persentTxt = (TextView) findViewById(R.id.percent_txt);
		lengthTxt = (TextView) findViewById(R.id.length_txt);
		lockLilayout = (LinearLayout) findViewById(R.id.lock_lilayout);
		openLockLilayout = (LinearLayout) findViewById(R.id.open_lock_lilayout);
	}

	@Override
	public void initData() {
		setTitle("我要用车");
	}

	@Override
	public void setListener() {
		lockLilayout.setOnClickListener(this);
		openLockLilayout.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		// Runs the battery query once each time the screen is created; there is no later refresh.
		query();
	}

	@Override
	public void query() {
		CommonServices<AutoDriveInfo> commonServices = new CommonServices<AutoDriveInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (orderInfo != null) {
					parame.put("licenseNo", orderInfo.getLicenseNo());
				}
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQUERYAUTOSOC, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(AutoDriveInfo data) {
				// A null result sends no message, so the battery labels keep their layout text and
				// no error is shown.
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
			public AutoDriveInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (AutoDriveInfo) GsonUtils.getMutileBean(json,
						new TypeToken<AutoDriveInfo>() {
						}.getType());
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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Both message 0 and message 2 call refreshUI; the cast picks the overload, so 0
				// updates the battery labels and 2 only shows a toast.
				AutoDriveInfo resultInfo = (AutoDriveInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 2:
				ResultInfo openLockResultInfo = (ResultInfo) msg.obj;
				refreshUI(openLockResultInfo);
				break;
			case 3:
				ResultInfo lockResultInfo = (ResultInfo) msg.obj;
				// Locking succeeds with a toast of the server message, the same visible effect as
				// message 2 for unlocking.
				Utils.showToast(lockResultInfo.getReturnMsg());
				break;
			}
		};
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lock_lilayout:
			// 闭锁
			showAlerDialog("温馨提示", "您确定要上锁吗", new PromptDialog.OnClickListener() {

				@Override
				public void onClick(Dialog dialog, int which) {
					submitLock();
					dialog.dismiss();
				}
			}, new PromptDialog.OnClickListener() {

				@Override
				public void onClick(Dialog dialog, int which) {
					dialog.dismiss();
				}
			});

			break;
		case R.id.open_lock_lilayout:
			// 开锁
			showAlerDialog("温馨提示", "您确定要开锁吗", new PromptDialog.OnClickListener() {

				@Override
				public void onClick(Dialog dialog, int which) {
					submitOpenLock();
					dialog.dismiss();
				}
			}, new PromptDialog.OnClickListener() {

				@Override
				public void onClick(Dialog dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		}
	}

	/**
	 * 刷新电量及续航里程
	 * 
	 * @param resultInfo
	 */
	private void refreshUI(AutoDriveInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		// The server's state of charge gets a percent sign appended, so a value of 80 shows as
		// 80%.
		persentTxt.setText(resultInfo.getSoc() + "%");
		// Range is shown exactly as the server sends it, with no unit added.
		lengthTxt.setText(resultInfo.getCarDistance());
	}

	/** 提交开锁 */
	public void submitOpenLock() {
		// 调用开关门接口开锁
		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (orderInfo != null) {
					parame.put("appNo", orderInfo.getAppNo());
					parame.put("licenseNo", orderInfo.getLicenseNo());
				}
				// 1 开门 0 关门
				parame.put("ctrlFlag", "1");
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLOPENORCLOSEDOOR, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					// Success goes to message 2, which is kept separate from message 0 so the
					// overloaded refreshUI does not treat it as battery data.
					handler.obtainMessage(2, data).sendToTarget();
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
	 * 提示开锁结果
	 * 
	 * @param resultInfo
	 */
	private void refreshUI(ResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
	}

	/** 提交闭锁 */
	public void submitLock() {
		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (orderInfo != null) {
					parame.put("appNo", orderInfo.getAppNo());
					parame.put("licenseNo", orderInfo.getLicenseNo());
				}
				// 1 开门 0 关门
				parame.put("ctrlFlag", "0");
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLOPENORCLOSEDOOR, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(3, data).sendToTarget();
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
}
