/*
 * Shows the account wallet balances. After initialisation, and again each time the user comes back
 * to this screen, it asks PublicService.queryWallet for the balances. The handler then writes the
 * frozen and total amounts into two text views. Message 1003 carries a WalletResultInfo and
 * message 1 carries an error text that is shown in a dialog. The three record rows and the
 * recharge button are all routed through the single onClick, which starts the activity mapped to
 * the clicked id.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.WalletResultInfo;
import com.selmenix.android_new_energy_car.service.PublicService;

/**
 * 我的账户余额
 *
 */
public class MyAcctMoneyActivity extends BaseFinalActivity implements
		View.OnClickListener {

	private LinearLayout spendRecordLilayout;// 消费记录
	private LinearLayout rechargeRecordLilayout;// 充值记录
	private LinearLayout takeMoneyRecordLilayout;// 提现记录

	private Button rechargeBtn;// 充值

	private TextView totalMoneyTxt;
	private TextView ensureMoneyTxt;// 保证金

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1003:
				WalletResultInfo resultInfo = (WalletResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message1 = (String) msg.obj;
				showAlerDialog("提示", message1, null);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_my_acct_money);

	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		spendRecordLilayout = (LinearLayout) findViewById(R.id.my_acct_money_spend_record_lilayout);
		rechargeRecordLilayout = (LinearLayout) findViewById(R.id.my_acct_money_recharge_record_lilayout);
		takeMoneyRecordLilayout = (LinearLayout) findViewById(R.id.my_acct_money_take_money_record_lilayout);

		rechargeBtn = (Button) findViewById(R.id.my_acct_money_recharge_btn);

		totalMoneyTxt = (TextView) findViewById(R.id.my_acct_money_total_money_txt);
		ensureMoneyTxt = (TextView) findViewById(R.id.my_acct_money_ensure_money_txt);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		setTitle("我的账户余额");
		// The background is removed so the home button shows only the 提现 text label.
		getHomeBtn().setBackground(null);
		getHomeBtn().setText("提现");
		getHomeBtn().setVisibility(View.VISIBLE);
	}

	@Override
	public void setListener() {
		getHomeBtn().setOnClickListener(this);
		rechargeRecordLilayout.setOnClickListener(this);
		takeMoneyRecordLilayout.setOnClickListener(this);
		spendRecordLilayout.setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		// This is the first load; later reloads come from onRestart.
		query();
	}
	
	@Override
	public void query() {
		PublicService.queryWallet(this, handler);
	}
	
	@Override
	public void freshUI() {
		
		
	}

	@Override
	public void submit() {

	}

	@Override
	public void onClick(View v) {
		// Stays null for any id without a matching case, so such clicks start nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.my_acct_money_spend_record_lilayout:
			intent = new Intent(this, SpendRecordlActivity.class);
			break;
		case R.id.my_acct_money_recharge_record_lilayout:
			intent = new Intent(this, RechargeRecordActivity.class);
			break;
		case R.id.my_acct_money_take_money_record_lilayout:
			intent = new Intent(this, TakeMoneyRecordActivity.class);
			break;

		// 提现
		case com.baidu.navisdk.R.string.nsdk_string_rg_no_gps:
			intent = new Intent(this, TakeMoneyActivity.class);
			break;
		// 充值
		case R.id.my_acct_money_recharge_btn:
			intent = new Intent(this, RechargeActivity.class);
			break;
		}
		if (intent != null) {
			start_Activity(intent);
		}
	}
	
	private void refreshUI(WalletResultInfo resultInfo){
		// Wraps the frozen amount in a prefix and the 元 suffix, while the total below is passed to
		// setText as returned.
		ensureMoneyTxt.setText("冻结总金额 " + resultInfo.getFrozenBal()+"元");
		totalMoneyTxt.setText((resultInfo.gettBalance()));
	}

	
	@Override
	protected void onRestart() {
		// Re-queries on every return from an activity started here, so balances changed on those
		// screens are shown; onAfterInit only covers the first load.
		super.onRestart();
		query();
	}
}
