/*
 * Drives the login screen: it restores the saved phone number and password from the "Auto"
 * preferences, checks that both fields are filled, and posts a JSON login request in which the
 * password is replaced by RegisterActivity.getMd5_16. Network callbacks hand results to the
 * handler field, which brings them to the UI side. A success saves the credentials when auto-fill
 * is on, stores the user result in JdaApplication and calls PublicService.queryUserInfo with that
 * same handler. An AcctResultInfo arriving as message 1000 marks the app logged in, saves profile
 * preferences and registers a JPush alias, then finishes the activity or opens certification.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AcctResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.ExampleUtil;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseFinalActivity implements View.OnClickListener{
	
	private EditText mobileEdit;
	private EditText passwordEdit;
	private TextView forgetPasswordTxt;
	private Button loginBtn;
	private TextView registerTxt;
	private CheckBox auto;
	private ImageView clearMobile;
	private ImageView clearPassword;
	private static final String TAG = "Long";
	
	/**
	 * Request codes passed to start_ActivityForResult in onClick and matched again in
	 * onActivityResult to choose which extras prefill the fields.
	 */
	private final int CODELOOKFORPSW = 0;
	private final int CODEREGISTER = 1;
	
	
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_login);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		mobileEdit = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_request_fail);
		passwordEdit = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_updating_alert);
		forgetPasswordTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_update_complete_alert0);
		loginBtn = (Button) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_update_all);
		registerTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_common_data_notification);
		auto = (CheckBox) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_title_downloaded);
		clearMobile = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_request_net_work);
		clearPassword = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_update_suspend_alert);
	}

	@Override
	public void initData() {
		setTitle("登录");
		// A missing "isAuto" key counts as true, so the checkbox starts checked and the saved
		// mobile and password are filled in until the user unchecks it.
		SharedPreferences preferences = getSharedPreferences("Auto", Activity.MODE_PRIVATE);
		boolean isAuto = preferences.getBoolean("isAuto", true);
		auto.setChecked(isAuto);
		if (isAuto) {
			String mobile = preferences.getString("mobile", "");
			String password = preferences.getString("password", "");
			mobileEdit.setText(""+mobile);
			passwordEdit.setText(""+password);
		}
		
		// This runs after the prefill, so when MainActivity.isStopAutoLogin is set it wipes both
		// the password just shown and the stored copy, while the mobile number stays.
		if (MainActivity.isStopAutoLogin) {
			passwordEdit.setText("");
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("password", "");
			editor.commit();
		}
		
		// Icon visibility is set here from the loaded text; the watchers in setListener apply the
		// same empty-means-GONE rule on later edits.
		if (mobileEdit.getText().toString().equals("")) {
			clearMobile.setVisibility(View.GONE);
		}else {
			clearMobile.setVisibility(View.VISIBLE);
		}
		
		if (passwordEdit.getText().toString().equals("")) {
			clearPassword.setVisibility(View.GONE);
		}else {
			clearPassword.setVisibility(View.VISIBLE);
		}
		
	}

	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	/**
	 * Serializes JPush alias registration: setAlias posts MSG_SET_ALIAS here, and mAliasCallback
	 * posts it again for a retry.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");

				// Tags are passed as null, so only the alias is registered.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;

			// MSG_SET_TAGS is accepted but does nothing; no code here posts it.
			case MSG_SET_TAGS:

				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	/**
	 * Result handler for setAliasAndTags: code 0 is success, and any code other than 0 and 6002 is
	 * only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.e(TAG, "logs:" + logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.e(TAG, "logs:" + logs);
				// A retry is scheduled only while the device is connected: the same alias is
				// posted again after 1000 * 60 = 60000 ms. Offline, the failure is logged a second
				// time and no retry happens.
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.e(TAG, "logs:" + logs);
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, "logs:" + logs);
				break;
			}
		}

	};


	/**
	 * Empty aliases and those that fail ExampleUtil.isValidTagAndAlias are dropped silently, so no
	 * JPush call is made for them.
	 */
	private void setAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	@Override
	public void setListener() {
		mobileEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			

			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					clearMobile.setVisibility(View.GONE);
				}else {
					clearMobile.setVisibility(View.VISIBLE);
				}			
			}
		});
		
		passwordEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					clearPassword.setVisibility(View.GONE);
				}else {
					clearPassword.setVisibility(View.VISIBLE);
				}			
			}
		});
				
		forgetPasswordTxt.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		registerTxt.setOnClickListener(this);
		clearMobile.setOnClickListener(this);
		clearPassword.setOnClickListener(this);
		auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences sharedPreferences = getSharedPreferences("Auto", Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// Checking only sets the flag; the credentials are written later by refreshUI
				// after a successful login. Unchecking also erases the stored mobile and password
				// so nothing is prefilled next time.
				if (auto.isChecked()) {
					edit.putBoolean("isAuto", true);
				} else {
					edit.putBoolean("isAuto", false);
					edit.putString("mobile", "");
					edit.putString("password", "");
				}
				edit.commit();
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: //登录成功后
				UserResultInfo resultInfo = (UserResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1: // 登录失败后
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 1000:
				AcctResultInfo acctResultInfo = (AcctResultInfo) msg.obj;
				refreshUI(acctResultInfo);
				break;
			default:
				break;
			}
		};
	};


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
		// The anonymous service supplies the request, the parser and the callbacks, and exeuce
		// starts the call.
		CommonServices<UserResultInfo> commonServices = new CommonServices<UserResultInfo>(this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", mobileEdit.getText().toString());
				String password = passwordEdit.getText().toString();
				try {
					// The server receives only the value returned by getMd5_16, never the typed
					// text. If the algorithm is missing, a toast is shown and the typed value is
					// used.
					password = RegisterActivity.getMd5_16(password);
				} catch (NoSuchAlgorithmException e) {
					Toast.makeText(LoginActivity.this, "不支持的密码格式", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				
				parame.put("password", password);
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLLOGIN, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(UserResultInfo data) {
				// A null result posts nothing, so the user sees neither a toast nor an alert. A
				// non-null result with a failing return code shows its return message.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				}else if (data != null){
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public UserResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (UserResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<UserResultInfo>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}
		
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each case matches an ID assigned in initComponent: the two clear icons empty their
		// fields, the two text links open recovery and registration, and the button submits only
		// after isAllWrite passes.
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_od_download_request_net_work:
			mobileEdit.setText("");
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_update_suspend_alert:
			passwordEdit.setText("");
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_update_complete_alert0:
			intent = new Intent(this, LookForPswPhoneActivity.class);
			start_ActivityForResult(intent, CODELOOKFORPSW);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_od_del_common_data_notification:
			intent = new Intent(this, RegisterActivity.class);
			start_ActivityForResult(intent, CODEREGISTER);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_dl_update_all:
			if (isAllWrite()) {
				submit();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads JdaApplication.acctResultInfo for the head image URL, so it must run after refreshUI
	 * has stored the new account. For example, head URL "a" and file "b" give URLDOWNLOADIMAGE +
	 * "a&b".
	 */
	private void setSp(String mobile, String custId) {
		SharedPreferences preferences = getSharedPreferences("acctResultInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("headurl", Content.URLDOWNLOADIMAGE+JdaApplication.acctResultInfo.getHeadImgUrl()+"&"+JdaApplication.acctResultInfo.getFileName());
		editor.putString("mobile", ""+mobile);
		editor.putString("custId",""+custId);
		editor.commit();
	}
	
	/**
	 * The mobile is checked before the password, so at most one alert appears; for example, with
	 * both fields empty only the mobile message is shown.
	 */
	private boolean isAllWrite() {
		boolean isWrite = false;
		if (Utils.isNull(mobileEdit.getText().toString())) {
			showAlerDialog("提示", "手机号码不能为空", null);
		}else if (Utils.isNull(passwordEdit.getText().toString())) {
			showAlerDialog("提示", "密码不能为空", null);
		}else {
			isWrite = true;
		}
		return isWrite;
	}

	private void refreshUI(UserResultInfo resultInfo) {
		// Saves the typed password as plain text, not the hash sent to the server, so initData can
		// refill the field on the next launch.
		SharedPreferences sharedPreferences = getSharedPreferences("Auto", Activity.MODE_PRIVATE);
		boolean auto = sharedPreferences.getBoolean("isAuto", true);
		if (auto) {
			SharedPreferences.Editor edit = sharedPreferences.edit();
			String mobile = mobileEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			edit.putString("mobile", ""+mobile);
			edit.putString("password", ""+password);
			edit.commit();
		}
		
		Utils.showToast(resultInfo.getReturnMsg());
		// Must be set before the account query returns, because refreshUI(AcctResultInfo) reads
		// getRentCertStatus from this field.
		JdaApplication.userResultInfo = resultInfo;
		// Passes this activity's handler, whose case 1000 takes the AcctResultInfo that continues
		// the login.
		PublicService.queryUserInfo(LoginActivity.this, handler, mobileEdit.getText().toString());
	}
	
	private void refreshUI(AcctResultInfo resultInfo) {
		JdaApplication.isLogin = true;
		// Set before setSp and init, which both read JdaApplication.acctResultInfo.
		JdaApplication.acctResultInfo = resultInfo;
		sendBroadcast(new Intent("com.selmenix.android.fragment.home"));
		setSp(resultInfo.getMobile(), resultInfo.getCustId());
		init();
		
		/**
		 * 跳转至实名认证界面
		 */
		if (JdaApplication.userResultInfo.getRentCertStatus() != null && (JdaApplication.userResultInfo.getRentCertStatus().equals("01") || JdaApplication.userResultInfo.getRentCertStatus().equals("04"))){
			Intent intent = new Intent(this,CertificateActivity.class);
			start_Activity(intent);
			this.finish();
		}else {
			this.finish();			
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODELOOKFORPSW:
			// Recovery is handled whenever extras come back, whatever the resultCode. Because of
			// the "" + prefix, a missing extra shows as the text "null".
			if (data != null) {
				mobileEdit.setText(""+data.getStringExtra("phone"));
				passwordEdit.setText(""+data.getStringExtra("psw"));
			}
			break;
		case CODEREGISTER:
			// Registration prefills only on RESULT_OK and reads the "userName" and "userPass"
			// extras.
			if (resultCode == RESULT_OK) {
				mobileEdit.setText(""+data.getStringExtra("userName"));
				passwordEdit.setText(""+data.getStringExtra("userPass"));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Initializes JPush and then registers the account's mobile number as the alias through
	 * setAlias.
	 */
	private void init() {
		JPushInterface.init(getApplicationContext());
		setAlias(JdaApplication.acctResultInfo.getMobile());
	}
}
