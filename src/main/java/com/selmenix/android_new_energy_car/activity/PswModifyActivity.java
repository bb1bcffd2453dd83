/*
 * Changes the signed-in account's password. A tap on the submit button calls isAllWrite, which
 * checks that the three password fields are filled and that the two new entries match. Only then
 * does submit send a POST to Content.URLCHANGEPASS with the account mobile, both passwords passed
 * through RegisterActivity.getMd5_16, and passwordType "01". The CommonServices callbacks post to
 * handler: what 0 stores the new password text in the "Auto" preferences and returns to
 * MainActivity, and what 1 shows an error dialog. handler also drives a 60-second countdown for
 * code requests (what 4 and 5), fed by a background thread, and on a code-check reply (what 1001)
 * it calls submit unless the check state is "0".
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeVerify;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description: 修改密码
 * 
 */
public class PswModifyActivity extends BaseFinalActivity implements
		View.OnClickListener {
	private EditText oldPswEdit;
	private EditText newPswEdit;
	private EditText confirmPswEdit;
	private Button submitBtn;
	private EditText mobile;// 手机号码
	private EditText secureCode;// 验证码
	/**
	 * Seconds shown on the code-request label; each what 4 lowers it by one, and what 5 resets it
	 * to 60.
	 */
	private int count = 60;// 计时器的时间
	/**
	 * Kept so onDestroy can hand the running countdown thread to stopCountDown.
	 */
	private Thread countDownThread;
	private TextView hqyzm;// 获取验证码

	private String flag = "";

	/** * ********************************handler before********************************************** */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the creating thread's looper, so the label and dialog updates here are safe
			// UI calls even when the message comes from the countdown thread or a service
			// callback.
			switch (msg.what) {
			case 0:// 返回信息
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			// The thread sends 59 of these, one per second, so the label reads 59 down to 1 before
			// what 5 arrives.
			case 4:// 倒计时
				count--;
				hqyzm.setText(count + "秒后重新获取");
				break;
			// Ends the countdown: restores the count, the text and the colour, and makes the label
			// clickable again so a new code can be requested.
			case 5:// 允许点击
				count = 60;
				hqyzm.setText("获取验证码");
				hqyzm.setTextColor(getResources().getColor(
						R.color.nsdk_color_download_btn_text_selector));
				hqyzm.setClickable(true);
				break;
			case 1000:
				IdentifyCodeInfo identifyCodeInfo = (IdentifyCodeInfo) msg.obj;
				// what 1000 carries the code-request reply, and only its return message is shown.
				Utils.showToast(identifyCodeInfo.getReturnMsg());
				break;
			case 1001:// 验证码校验结果
				IdentifyCodeVerify icv = (IdentifyCodeVerify) msg.obj;
				// Only the state "0" counts as a failed check; any other value, including null,
				// goes on to submit.
				if ("0".equals(icv.getIfoCheckState())) {
					showAlerDialog("温馨提示", icv.getReturnMsg(), null);
				} else {
					submit();
				}
				break;
			default:
				break;
			}
		}
	};

	/** * ********************************handler after********************************************** */

	/** * ********************************getIntent before********************************************* */
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		getIntent().getStringExtra("");
	}

	/** * ********************************getIntent after********************************************** */

	/** * ********************************setContentView before********************************************* */
	@Override
	public void setContentView() {
		setContainerView(com.selmenix.android.autocar.R.layout.activity_psw_modify);
	}

	/** * ********************************setContentView after********************************************* */

	/** * ********************************widgets before********************************************* */
	@Override
	public void initComponent(Bundle savedInstanceState) {
		// The imported R is a library's resource class, so this app's ids are written with their
		// full package.
		oldPswEdit = (EditText) findViewById(com.selmenix.android.autocar.R.id.psw_modify_old_psw_edit);
		newPswEdit = (EditText) findViewById(com.selmenix.android.autocar.R.id.psw_modify_new_psw_edit);
		confirmPswEdit = (EditText) findViewById(com.selmenix.android.autocar.R.id.psw_modify_confirm_psw_edit);
		submitBtn = (Button) findViewById(com.selmenix.android.autocar.R.id.psw_modify_submit_btn);
		mobile = (EditText) findViewById(com.selmenix.android.autocar.R.id.register_phone_edit);// 手机号码
		secureCode = (EditText) findViewById(com.selmenix.android.autocar.R.id.register_secure_code_edit);// 验证码
	}

	/** * ********************************widgets after********************************************* */

	/** * ********************************init before********************************************* */
	@Override
	public void initData() {
		setTitle("修改密码");
	}

	/** * ********************************init after********************************************* */

	/** * ********************************listener before********************************************* */
	@Override
	public void setListener() {
		// Only the submit button is registered here.
		submitBtn.setOnClickListener(this);
	}

	/** * ********************************listener after********************************************* */

	@Override
	public void onAfterInit() {
	}

	@Override
	public void query() {
	}

	@Override
	public void freshUI() {
	}

	/** * ********************************提交请求前********************************************** */
	@Override
	public void submit() {
		// Anonymous CommonServices: getWebConnectInfo builds the request, JsonToBean parses the
		// reply, and the load callbacks forward the outcome to handler as what 0 or what 1.
		CommonServices<ResultInfo> conn = new CommonServices<ResultInfo>(this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The mobile is added only when account info is loaded; otherwise the request is
				// sent without it.
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile", JdaApplication.acctResultInfo
							.getMobile());
				}
				String oldPsw = oldPswEdit.getText().toString();
				String newPsw = newPswEdit.getText().toString();
				try {
					// Both passwords are sent as getMd5_16 digests, never as the typed text.
					oldPsw = RegisterActivity.getMd5_16(oldPsw);
					newPsw = RegisterActivity.getMd5_16(newPsw);
				} catch (NoSuchAlgorithmException e) {
					Toast.makeText(PswModifyActivity.this, "密码格式不正确", Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
				parame.put("passwordType", "01");
				parame.put("oldPassword", oldPsw);
				parame.put("newPassword", newPsw);
				// The parameter map is sent as the JSON body of a POST; the third argument is left
				// null.
				WebConnectInfo webInfo = new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLCHANGEPASS, null,
						JdaApplication.gson.toJson(parame));
				return webInfo;
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// Success needs both a non-null result and a return code that ReturnCodeUtil
				// accepts. A non-null failure sends its message to what 1, and a null result posts
				// nothing.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					PswModifyActivity.this.handler.obtainMessage(0, data)
							.sendToTarget();
				} else if (data != null) {
					PswModifyActivity.this.handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				PswModifyActivity.this.handler.obtainMessage(1, error)
						.sendToTarget();
			}

			@Override
			public ResultInfo JsonToBean(String jsonStr)
					throws JsonSyntaxException, JsonParseException {
				// The TypeToken supplies the runtime Type that GsonUtils.getMutileBean needs to
				// build a ResultInfo from the JSON.
				Type newsType = new TypeToken<ResultInfo>() {
				}.getType();
				return (ResultInfo) GsonUtils.getMutileBean(jsonStr, newsType);
			}
		};
		// Starts the request built above; the result arrives later through the callbacks, not as a
		// return value.
		conn.exeuce();
	}

	/** * ********************************提交请求后********************************************** */

	/* ********************************重写点击事件before********************************************* */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.selmenix.android.autocar.R.id.hqyzm:// 获取验证码
			String mobileString = mobile.getText().toString();
			// Only input of exactly 11 characters is accepted; for example, 10 characters shows
			// the dialog and sends no request.
			if (mobileString.length() == 11) {
				Map<String, Object> parames = new HashMap<String, Object>();
				parames.put("mobile", "" + mobileString);
				// verifyType "01" marks the purpose of the code; the reply reaches handler, and
				// the countdown starts right away without waiting for it.
				parames.put("verifyType", "01");
				PublicService.queryIdentifyCode(this, handler, parames);
				// 点击获取验证码后，开始计时
				sethqyzm();
			} else {
				showAlerDialog("提示", "请输入正确的手机号码", null);
			}
			break;
		case com.selmenix.android.autocar.R.id.psw_modify_submit_btn:
			if (isAllWrite()) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	/* ********************************重写点击事件after********************************************* */

	/*********************************sethqyzm before*****************************************************/
	// 计时器
	private void sethqyzm() {
		// The label is disabled and greyed until what 5 re-enables it, which blocks repeated
		// requests during the countdown.
		hqyzm.setClickable(false);
		hqyzm.setTextColor(getResources().getColor(com.selmenix.android.autocar.R.color.app_edit_hint));
		countDownThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Counts i from 60 down to 1: values 60 to 2 send what 4, and the final value 1
				// sends what 5.
				int i = 60;
				while (i > 0) {
					try {
						if (i == 1) {
							handler.sendEmptyMessage(5);
						} else {
							handler.sendEmptyMessage(4);
						}
						// Waits one second between messages; an interrupt during the wait ends the
						// loop.
						Thread.sleep(1000);
						i--;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		});
		countDownThread.start();
	}

	@Override
	protected void onDestroy() {
		// The countdown is stopped before the base teardown so the thread does not keep posting to
		// the handler of a finished activity.
		stopCountDown(countDownThread, handler);
		super.onDestroy();
	}

	/*********************************sethqyzm after*****************************************************/

	/***********************************刷新页面*****************************************************/
	private void refreshUI(ResultInfo resultInfo) {
		Toast.makeText(this, "修改成功", 3000).show();
		// commit writes the new password text synchronously to the "Auto" preferences under
		// "password" before this screen moves to MainActivity.
		SharedPreferences remember = getSharedPreferences("Auto",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = remember.edit();
		edit.putString("password", "" + newPswEdit.getText().toString());
		edit.commit();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	// 判断是否有输入框是空的
	public boolean isAllWrite() {

		// Checks run in order and only the first failure is reported. For example, with the old
		// and new fields filled, the confirm field empty, and a later entry that differs, only the
		// "confirm empty" dialog shows on the first tap.
		if (Utils.isNull(oldPswEdit.getText().toString())) {
			showAlerDialog("提示", "旧密码不能为空！", null);
		} else if (Utils.isNull(newPswEdit.getText().toString())) {
			showAlerDialog("提示", "新密码不能为空！", null);
		} else if (Utils.isNull(confirmPswEdit.getText().toString())) {
			showAlerDialog("提示", "确认新密码不能为空！", null);
		} else if (!(confirmPswEdit.getText().toString()).equals(newPswEdit
				.getText().toString())) {
			// Compares the texts exactly, so "abc" and "abc " count as different.
			showAlerDialog("提示", "新密码和确认密码不同，请确认！", null);
		} else {
			return true;
		}
		// Reached after any dialog above, so the caller skips submit.
		return false;
	}
}
