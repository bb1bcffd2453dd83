/*
 * Shows a result page titled "提交结果" with a heading and a message passed in as the "title" and
 * "msg" extras.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selmenix.android.autocar.R;

/*
 * 提交结果页
 */
public class ErrorPageActivity extends BaseFinalActivity {

	private String title;
	private String msg;// 从父页面传入的显示信息
	private TextView titleTxt;// 显示标题
	private TextView msgTxt;// 显示信息

	@Override
	public void onBeforeInit(Bundle icicle) {
		// Either extra may be absent and read as null. TextView.setText treats null as empty text,
		// so the page then shows a blank line instead of failing.
		title = getIntent().getStringExtra("title");
		msg = getIntent().getStringExtra("msg");
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_error_page);
	}

	@Override
	public void initComponent(Bundle icicle) {
		titleTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all_complete_alert);
		msgTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_complete_alert);
	}

	@Override
	public void initData() {
		setTitle("提交结果");
		// Relies on initComponent having assigned both views before this runs.
		titleTxt.setText(title);
		msgTxt.setText(msg);
		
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
	public void submit(){
		
	}

}
