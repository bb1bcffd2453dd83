/*
 * Collects a bank-card withdrawal (name, card number, amount), checks the amount against the
 * displayed available balance, and posts it to the cash-draw URL through a CommonServices
 * subclass. Network callbacks never touch views themselves; they post a Message to the handler,
 * which is created on the main thread and switches on its code: 0 for success, 1 for a transport
 * error, 2 for a server rejection. On success the screen closes, asks the mine fragment and the
 * user info to reload, and opens TakeMoneySuccessActivity with the result. A text watcher mirrors
 * the typed amount in uppercase form below the field.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.TakeMoneyResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class TakeMoneyActivity extends BaseFinalActivity implements
		View.OnClickListener {
	private Button takeMoneyBtn;
	private EditText nameEdit, bankNOEdit, takeMoneyNumEdit;
	private TextView takeMoneyTxt,upperCaseTxt;

	/**
	 * Message codes: 0 carries a TakeMoneyResultInfo, 1 carries an error string shown in a dialog,
	 * and 2 carries the server's return message.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				TakeMoneyResultInfo resultInfo = (TakeMoneyResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			// The server's message in msg.obj is not shown here; the screen closes and
			// ErrorPageActivity opens with a fixed title and text instead.
			case 2:
				finish();;
				Intent it = new Intent(TakeMoneyActivity.this, ErrorPageActivity.class);
				it.putExtra("title", "提现失败");
				it.putExtra("msg", "系统繁忙，请稍后再试");
				start_Activity(it);
			default:
				break;
			}
		};
	};

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_take_money);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		takeMoneyBtn = (Button) findViewById(R.id.take_money_take_momey_btn);
		nameEdit = (EditText) findViewById(R.id.take_money_name_txt);
		bankNOEdit = (EditText) findViewById(R.id.take_money_bank_no_edit);
		takeMoneyNumEdit = (EditText) findViewById(R.id.take_money_take_money_num_edit);
		takeMoneyTxt = (TextView) findViewById(R.id.take_money_take_money_txt);
		upperCaseTxt = (TextView) findViewById(R.id.take_money_upper_case_txt);
	}

	@Override
	public void initData() {
		setTitle("提现至银行卡");
		// This balance text is parsed as a double in onClick, so it must hold a plain number; with
		// no account info it keeps the layout's text.
		if(JdaApplication.acctResultInfo!=null)
		{
			takeMoneyTxt.setText(JdaApplication.acctResultInfo.gettBalance());
		}
	}

	@Override
	public void setListener() {
		takeMoneyBtn.setOnClickListener(this);
		takeMoneyNumEdit.addTextChangedListener(textWatcher);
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
		// getWebConnectInfo runs when exeuce sends the request, so it reads the edit fields at
		// that moment; the mobile key is left out when no account info is loaded.
		CommonServices<TakeMoneyResultInfo> commonServices = new CommonServices<TakeMoneyResultInfo>(
				TakeMoneyActivity.this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if(JdaApplication.acctResultInfo!=null)
				{
					parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				}
				parame.put("transactionChannel", "0201");
				parame.put("inExpType", "02");
				// Amount and card number go out as the raw typed strings; onClick has already
				// checked that they are non-empty and that the amount does not exceed the balance.
				parame.put("inExpAmount", takeMoneyNumEdit.getText().toString());
				parame.put("toCardNo", bankNOEdit.getText().toString());
				parame.put("inExpStatus", "01");
				WebConnectInfo connectInfo = new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLDRAWCASH, null,
						JdaApplication.gson.toJson(parame));
				return connectInfo;
			}

			@Override
			public void onLoadSuccess(TakeMoneyResultInfo data) {
				// When data is null, no message is posted, so the screen shows nothing for that
				// response.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else {
					if(data!=null)
						handler.obtainMessage(2, data.getReturnMsg()).sendToTarget();
				}

			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public TakeMoneyResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				TakeMoneyResultInfo resultInfo = (TakeMoneyResultInfo) GsonUtils
						.getMutileBean(
								json,
								new TypeToken<TakeMoneyResultInfo>() {
								}.getType());
				return resultInfo;
			}
		};
		commonServices.exeuce();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_money_take_momey_btn:
			// Example: a balance of "100.00" with an input of "150" gives kt 100.0 < tx 150.0, so
			// a dialog asks for a correct amount; equal values pass. Non-numeric text on either
			// side throws NumberFormatException, which the catch turns into a failure dialog.
			if (isAllWrite()) {
				String ktxje = takeMoneyTxt.getText().toString();
				String txje = takeMoneyNumEdit.getText().toString();
				try {
					double kt = Double.valueOf(ktxje);
					double tx = Double.valueOf(txje);
					if(kt>=tx)
					{
						submit();
					}
					else
					{
						showAlerDialog("提示", "请输入正确金额", null);
					}
					
				} catch (Exception e) {
					showAlerDialog("提示", "提现失败", null);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Order: toast the server message, finish, reload the mine fragment and the user info, then
	 * start the success screen, passing the result as a serializable extra under the key that
	 * TakeMoneySuccessActivity reads.
	 */
	private void refreshUI(TakeMoneyResultInfo resultInfo) {
		
		Utils.showToast(resultInfo.getReturnMsg());
		finish();
		JdaApplication.mineFragment.query();
		if(JdaApplication.acctResultInfo!=null){
			PublicService.queryUserInfo(this, handler, JdaApplication.acctResultInfo.getMobile());
		}
		Intent it = new Intent(TakeMoneyActivity.this, TakeMoneySuccessActivity.class);
		it.putExtra("TakeMoneyResultInfo", resultInfo);
		start_Activity(it);
	}

	/**
	 * Checks name, then card number, then amount, and shows a dialog only for the first field that
	 * Utils.isNull reports as empty; it returns true only when all three pass.
	 */
	public boolean isAllWrite() {
		boolean ret = false;
		if (Utils.isNull(nameEdit.getText().toString())) {
			showAlerDialog("提示", "名字不能为空！", null);
		} else if (Utils.isNull(bankNOEdit.getText().toString())) {
			showAlerDialog("提示", "卡号不能为空！", null);
		} else if (Utils.isNull(takeMoneyNumEdit.getText().toString())) {
			showAlerDialog("提示", "提现金额不能为空！", null);
		} else {
			ret=true;
		}
		return ret;
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try{
				// Parses the whole field rather than the changed span; empty or non-numeric input,
				// such as a lone ".", throws and clears the uppercase text.
				Double money=Double.parseDouble(takeMoneyNumEdit.getText().toString());
				upperCaseTxt.setText(""+Utils.digitUppercase(money));
			}catch(Exception e){
				upperCaseTxt.setText("");
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
