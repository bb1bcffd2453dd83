/*
 * Lets a user who already has a phone number and verification code from the previous screen set a
 * new password. The button's onClick runs isAllWrite, and only if every check passes does submit
 * build a CommonServices request that POSTs a JSON body with the mobile, hashed password,
 * passwordType and verifyCode to Content.URLFORGETPSW. The service callbacks do no UI work
 * themselves: they post message 0 (success, with the ResultInfo) or 1 (failure, with a String) to
 * handler. handleMessage then either shows an alert or calls refreshUI, which sets RESULT_OK with
 * the phone and the entered password and closes the screen.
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
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码提交页面
 */
public class LookForPswSubmitActivity extends BaseFinalActivity implements
		View.OnClickListener {
	private String phone;// 点击获取验证码页面传来的手机号
	private String identifyCode;// 验证码

	private EditText pswEdit;

	private EditText surePswEdit;

	private Button sureBtn;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// Both values come from the launching Intent's extras and are sent unchanged in the
		// request body.
		phone = getIntent().getStringExtra("phone");
		identifyCode = getIntent().getStringExtra("identifyCode");
	}

	@Override
	public void onAfterInit() {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_look_for_psw_submit);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {

		pswEdit = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_update);
		surePswEdit = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_province_list_title);

		sureBtn = (Button) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_search_hint);

	}

	@Override
	public void query() {

	}

	@Override
	public void initData() {
		setTitle("找回密码");
	}

	@Override
	public void freshUI() {

	}

	@Override
	public void setListener() {
		sureBtn.setOnClickListener(this);
	}

	@Override
	public void submit() {

		CommonServices<ResultInfo> services = new CommonServices<ResultInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", phone);
				String password = pswEdit.getText().toString();
				try {
					// Only the value returned by RegisterActivity.getMd5_16 is meant to be sent,
					// never the typed text.
					password = RegisterActivity.getMd5_16(password);
				} catch (NoSuchAlgorithmException e) {
					Toast.makeText(LookForPswSubmitActivity.this, "不支持的密码格式",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				parame.put("password", password);
				parame.put("passwordType", "01");
				parame.put("verifyCode", identifyCode);
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLFORGETPSW,
						null,
						JdaApplication.gson.toJson(parame));

			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					// The message kinds must match the casts in handleMessage: what 0 carries a
					// ResultInfo, what 1 a String. If data is null, no message is posted, so the
					// user sees nothing.
					handler.obtainMessage(0, data).sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String exception) {
				handler.obtainMessage(1, exception).sendToTarget();
			}

			@Override
			public ResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				// The body is parsed with the UserResultInfo type token and returned as a
				// ResultInfo.
				ResultInfo info = (ResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<UserResultInfo>() {
						}.getType());
				return info;
			}
		};
		// The request starts here, and its result arrives only through the callbacks above.
		services.exeuce();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_dl_search_hint:
			// Each failed check has already shown its own dialog, so nothing else happens here.
			if (isAllWrite()) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	private boolean checkPassword() {
		String password = pswEdit.getText().toString();
		// The split implies stringToAscii gives comma-separated character codes. A code outside
		// 33..126 fails, which rejects spaces (32) and non-ASCII. For example, "ab c" yields
		// 97,98,32,99, and 32 returns false.
		String string = RegisterActivity.stringToAscii(password);
		String[] strings = string.split(",");
		for (int i = 0; i < strings.length; i++) {
			int num = Integer.valueOf(strings[i] + "");
			if (num < 33 || num > 126) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查全部内容是否正确
	 */
	public boolean isAllWrite() {
		// The checks run in order: empty, length 6 to 20, character set, confirmation empty, then
		// match. The first failure stops the chain, so "abc" gets only the length message.
		if (Utils.isNull(pswEdit.getText().toString())) {
			showAlerDialog("提示", "密码不能为空！", null);
			return false;
		} else if (pswEdit.getText().toString().length() < 6 || pswEdit.getText().toString().length() > 20) {
			showAlerDialog("提示", "密码位数应在6~20位之间", null);
			return false;
		} else if (!checkPassword()) {
			showAlerDialog("提示", "不支持的密码格式", null);
			return false;
		} else if (Utils.isNull(surePswEdit.getText().toString())) {
			showAlerDialog("提示", "确认密码不能为空！", null);
			return false;
		} else if (!pswEdit.getText().toString()
				.equals(surePswEdit.getText().toString())) {
			showAlerDialog("提示", "密码和确认密码不同，请检查！", null);
			return false;
		}
		return true;
	}

	private void refreshUI(ResultInfo info) {
		Utils.showToast(info.getReturnMsg());
		Intent intent = new Intent();
		intent.putExtra("phone", phone);
		// The plain entered password is returned to the caller, not the hash that was sent.
		intent.putExtra("psw", pswEdit.getText().toString());
		setResult(RESULT_OK, intent);
		finish_Activity();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 修改密码成功
				ResultInfo info = (ResultInfo) msg.obj;
				refreshUI(info);
				break;
			case 1:
				// 修改失败
				String text = (String) msg.obj;
				showAlerDialog("提示", text, null);
				break;
			default:
				break;
			}

		};
	};
}
