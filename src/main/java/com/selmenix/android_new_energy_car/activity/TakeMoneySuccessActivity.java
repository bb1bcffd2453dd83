/*
 * Shows the details of one finished withdrawal: order number, creation time, channel name and
 * payment status. The TakeMoneyResultInfo comes from the intent extra that
 * TakeMoneyActivity.refreshUI puts under the same key. initData needs both resultInfo from
 * onBeforeInit and the four views bound in initComponent.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.TakeMoneyResultInfo;

public class TakeMoneySuccessActivity extends BaseFinalActivity {
	
	private TextView serialNumTxt,dateTxt,bankTxt,statusTxt;
	private TakeMoneyResultInfo resultInfo;
	
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// The key must match the one used by TakeMoneyActivity.refreshUI; initData dereferences
		// resultInfo without a null check.
		resultInfo=(TakeMoneyResultInfo) getIntent().getSerializableExtra("TakeMoneyResultInfo");
	}
	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_take_money_success);
	}
	@Override
	public void initComponent(Bundle savedInstanceState) {
		serialNumTxt=(TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_wrong_version);
		dateTxt=(TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		bankTxt=(TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_stop);
		statusTxt=(TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_wrong_coord);
	}
	@Override
	public void initData() {
		setTitle("提现结果详情");
		serialNumTxt.setText(resultInfo.getOrderNo());
		dateTxt.setText(resultInfo.getTransactionCreateTime());
		bankTxt.setText(resultInfo.getTransactionChannelName());
		statusTxt.setText(resultInfo.getPayStatusName());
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

}
