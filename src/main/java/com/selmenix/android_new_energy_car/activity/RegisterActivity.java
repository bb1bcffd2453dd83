/*
 * Registers a user by phone number, SMS code and password. Tapping the code link checks for an
 * 11-character number, requests a code and starts a 60-second countdown thread. Tapping register
 * validates the fields and asks the server to verify the code; only a verified reply (check state
 * "1") triggers submit, which posts the phone, the 16-character MD5 of the password and the code.
 * Network and countdown results come back as messages to the shared handler, which updates the UI
 * on the main thread. On success the handler returns the phone and password to the caller with
 * RESULT_OK.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.Content;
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

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册: 手机号、短信验证码、密码
 */
public class RegisterActivity extends BaseFinalActivity implements View.OnClickListener {

	private EditText phoneEdit;// 手机号
	private EditText identifyCodeEdit;// 验证码
	private TextView identifyCodeTxt;// 获取验证码
	private EditText pswEdit;// 密码
	private EditText surePswEdit;// 确认密码
	private Button registerBtn;// 注册

	/**
	 * Holds the seconds left on the code link. Each what-4 message decrements it, and what 5
	 * resets it to 60.
	 */
	private int count = 60;
	private Thread countDownThread;

	/**
	 * Message codes are 1000 for the code request reply, 1001 for the code check, 6 for
	 * registered, 1 for a failure text, 4 for a countdown tick and 5 for the countdown end.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000: // 获取验证码
				Utils.showToast(((IdentifyCodeInfo) msg.obj).getReturnMsg());
				break;
			case 1001: // 验证码验证
				IdentifyCodeVerify verify = (IdentifyCodeVerify) msg.obj;
				// Only state "1" continues to registration; any other value shows the server's
				// message and stops.
				if ("1".equals(verify.getIfoCheckState())) {
					submit();
				} else {
					showAlerDialog("提示", verify.getReturnMsg(), null);
				}
				break;
			case 6: // 注册成功
				Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// The password field's typed text, not the hash, goes back to the caller.
				intent.putExtra("userName", phoneEdit.getText().toString());
				intent.putExtra("userPass", pswEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish_Activity();
				break;
			case 1: // 失败
				showAlerDialog("提示", (String) msg.obj, null);
				break;
			case 4: // 倒计时
				count = count - 1;
				identifyCodeTxt.setText(count + "秒后重新获取");
				break;
			case 5: // 倒计时结束
				count = 60;
				identifyCodeTxt.setText("获取验证码");
				identifyCodeTxt.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
				identifyCodeTxt.setClickable(true);
				break;
			default:
				break;
			}
		}
	};

	/** 16位MD5: 32位十六进制MD5的中间16位 */
	public static String getMd5_16(String str) throws NoSuchAlgorithmException {
		// Hashes the platform-default bytes of the string, and the 16 digest bytes become 32
		// lowercase hex characters. substring(8, 24) keeps characters 8 through 23, which are
		// digest bytes 4 to 11.
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff widens the byte to an int in 0..255, and %02x pads it to two digits, so
			// byte 10 prints as "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.substring(8, 24);
	}

	/** 字符串转为逗号分隔的十进制字符码,如 "ab" 为 "97,98" */
	public static String stringToAscii(String value) {
		// Produces "97,33" for "a!", and an empty string gives "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			// Each UTF-16 char is written on its own, so a surrogate pair yields two numbers.
			sb.append((int) value.charAt(i));
		}
		return sb.toString();
	}

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_register);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		phoneEdit = (EditText) findViewById(R.id.register_phone_edit);
		identifyCodeEdit = (EditText) findViewById(R.id.register_identify_code_edit);
		identifyCodeTxt = (TextView) findViewById(R.id.register_identify_code_txt);
		pswEdit = (EditText) findViewById(R.id.register_psw_edit);
		surePswEdit = (EditText) findViewById(R.id.register_sure_psw_edit);
		registerBtn = (Button) findViewById(R.id.register_submit_btn);
	}

	@Override
	public void initData() {
		setTitle("注册");
	}

	@Override
	public void setListener() {
		identifyCodeTxt.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
	}

	@Override
	public void query() {
		// 获取验证码
		Map<String, Object> parame = new HashMap<String, Object>();
		// The phone text is sent as typed; onClick checks the 11-character length before calling
		// this.
		parame.put("mobile", phoneEdit.getText().toString());
		parame.put("verifyType", "00");
		PublicService.queryIdentifyCode(this, handler, parame);
	}

	@Override
	public void freshUI() {
	}

	@Override
	public void submit() {
		// Builds one request whose body is the JSON of the phone, the hashed password and the
		// code. The reply is parsed as ResultInfo and routed to the handler as what 6 or what 1.
		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", phoneEdit.getText().toString());
				String password = pswEdit.getText().toString();
				try {
					// If MD5 is unavailable, the exception is printed and the unhashed password is
					// sent.
					password = getMd5_16(password);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				parame.put("password", password);
				parame.put("verifyCode", identifyCodeEdit.getText().toString());
				return new WebConnectInfo(WebConnectInfo.POST, Content.URLREGISER, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// A null reply sends no message, so nothing is shown in that case.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(6, data).sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public ResultInfo JsonToBean(String json) throws JsonSyntaxException,
					JsonParseException {
				return GsonUtils.getMutileBean(json, new TypeToken<ResultInfo>() {
				}.getType());
			}
		};
		commonServices.exeuce();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_identify_code_txt:
			// Length alone decides here: "12345678901" passes, while the 10-character "1234567890"
			// shows the error.
			if (phoneEdit.getText().toString().length() == 11) {
				query();
				// The countdown starts as soon as the request is issued, whatever the reply turns
				// out to be.
				sethqyzm();
			} else {
				showAlerDialog("提示", "请输入正确的手机号码", null);
			}
			break;
		case R.id.register_submit_btn:
			if (isAllWrite()) {
				// Registration itself runs only from the handler's what-1001 case after the server
				// confirms the code.
				PublicService.verifyIdentifyCode(this, handler, phoneEdit.getText().toString(),
						identifyCodeEdit.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	private void sethqyzm() { // 验证码倒计时
		// Disables the link for the countdown; what 5 makes it clickable again and restores its
		// blue color.
		identifyCodeTxt.setClickable(false);
		identifyCodeTxt.setTextColor(Color.GRAY);
		countDownThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends what 4 for i = 60 down to 2 and what 5 for i = 1, one per second. The link
				// shows 59 down to 1, then resets after about a minute.
				for (int i = 60; i > 0; i--) {
					try {
						handler.sendEmptyMessage(i == 1 ? 5 : 4);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt ends the loop early, so the what-5 reset message is not
						// sent.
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

	/** 密码只允许可见ascii字符 */
	private boolean checkPassword(String password) {
		// Builds on stringToAscii. Every char code must be in 33..126, which is printable ASCII
		// without space, so "ab c" fails on code 32.
		for (String value : stringToAscii(password).split(",")) {
			int num = Integer.valueOf(value);
			if (num < 33 || num > 126) {
				return false;
			}
		}
		return true;
	}

	private boolean isAllWrite() {
		String psw = pswEdit.getText().toString();
		// Checks run in order, and only the first failing rule is shown. The password must be 6 to
		// 20 characters, use only printable non-space ASCII, and equal the confirmation.
		if (Utils.isNull(phoneEdit.getText().toString())) {
			showAlerDialog("提示", "手机号码不能为空！", null);
		} else if (Utils.isNull(identifyCodeEdit.getText().toString())) {
			showAlerDialog("提示", "验证码不能为空！", null);
		} else if (Utils.isNull(psw)) {
			showAlerDialog("提示", "密码不能为空！", null);
		} else if (psw.length() < 6 || psw.length() > 20) {
			showAlerDialog("提示", "密码位数应在6~20位之间", null);
		} else if (!checkPassword(psw)) {
			showAlerDialog("提示", "不支持的密码格式", null);
		} else if (!psw.equals(surePswEdit.getText().toString())) {
			showAlerDialog("提示", "密码和确认密码不同，请检查！", null);
		} else {
			return true;
		}
		return false;
	}
}
