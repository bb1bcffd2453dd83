/*
 * A notice screen whose title and two lines of text depend on an int "type" extra. Only
 * typeChangeCar fills in text (the result of a car-change request); any other value keeps the
 * generic title and the layout's own texts.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selmenix.android.autocar.R;

public class TipsActivity extends BaseFinalActivity {
	
	/**
	 * Allowed values for the "type" intent extra read in onBeforeInit.
	 */
	public static final int typeDefault=0;
	public static final int typeChangeCar=1;
	
	TextView title;
	TextView tips;
	private int type=typeDefault;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// A missing extra falls back to typeDefault, which shows the generic screen.
		type=getIntent().getIntExtra("type", typeDefault);
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_tips);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		title=(TextView) findViewById(R.id.title);
		tips=(TextView) findViewById(R.id.tips);
	}
	
	/**
	 * Overrides the screen title that initData set just before, and fills the two text views.
	 */
	private void setInformation(String mainTitle,String titleString,String tipsString){
		setTitle(mainTitle);
		title.setText(titleString+"");
		tips.setText(tipsString+"");
	}

	@Override
	public void initData() {
		setTitle("温馨提示");
		switch (type) {
		case typeChangeCar:
			setInformation("换车申请结果", "换车申请单提交成功", "我们将尽快为您换车，在此期间请保持您的手机处于通信状态");
			break;
		default:
			break;
		}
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
