/*
 * Shows the environmental figures of a customer bill passed in as the "custBilling" extra. These
 * are a score, the total and per-service carbon reductions, the equivalent gasoline amount, and an
 * icon picked from the score code.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.CustBilling;

/*
 * 环保指数页面
 */
public class EnvironmentalProtectionIndexActivity extends BaseFinalActivity {

	/**
	 * Read in onBeforeInit and used unchecked in initData, so the caller must supply the extra or
	 * initData fails on null.
	 */
	private CustBilling custBilling; // 从上一页传入的账单信息
	private TextView protectionScore;// 环保评分
	private TextView carbonTotal;// 碳总减排
	private TextView gasolineAmount;// 等量汽油
	private TextView rentCarbonTotal;// 租赁碳减排
	private TextView chargeCarbonTotal;// 充电碳减排
	private TextView colonyCarbonTotal;// 集群碳减排
	private ImageView icon; // 环保评分等级图标

	@Override
	public void onBeforeInit(Bundle icicle){
		custBilling=(CustBilling) getIntent().getSerializableExtra("custBilling");
		
	}
	
	@Override
	public void setContentView(){
		setContainerView(R.layout.activity_environmental_protection_index);
		// The views are looked up here, right after the layout is set, because initComponent is
		// left empty. initData depends on these fields being assigned.
		protectionScore = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_speed);// 环保评分
		carbonTotal=(TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error);// 碳减排
		gasolineAmount=(TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_navi_data_notification);//等效汽油
		rentCarbonTotal = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading_alert);// 租赁碳减排
		chargeCarbonTotal = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_suspending_alert);// 充电碳减排
		colonyCarbonTotal = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_suspending_all_alert);// 集群碳减排
		icon=(ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);//环保评分等级
	}

	@Override
	public void initComponent(Bundle icicle){
		
	}

	@Override
	public void initData(){
		setTitle("环保指数");
		// The ""+ concatenation turns the score into text; if the score were an int, setText would
		// otherwise take it as a resource ID.
		protectionScore.setText(""+custBilling.getProtectionScore());
		// Concatenation appends the unit to whatever the getter returns, so 12.5 shows as "12.5KG"
		// and a null value would show as "nullKG".
		carbonTotal.setText(custBilling.getCarbonTotal()+"KG");
		gasolineAmount.setText(custBilling.getGasolineAmount()+"ML");
		rentCarbonTotal.setText(custBilling.getRentCarbonTotal()+"KG");
		chargeCarbonTotal.setText(custBilling.getChargeCarbonTotal()+"KG");
		colonyCarbonTotal.setText(custBilling.getColonyCarbonTotal()+"KG");
		// 根据评分等级编码显示对应图标
		String protectionScoreCode=custBilling.getProtectionScoreCode();
		if(protectionScoreCode==null){
			icon.setImageDrawable(null);
		}else if(protectionScoreCode.equals("1")){
			icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_side);
		}else if(protectionScoreCode.equals("2")){
			icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off);
		}else if(protectionScoreCode.equals("3")){
			icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_front);
		}else if(protectionScoreCode.equals("4")){
			icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return);
		}else{
			icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_night);
		}
	}

	@Override
	public void setListener(){
		
	}

	@Override
	public void onAfterInit(){
		
	}

	@Override
	public void query(){
		
	}

	@Override
	public void freshUI(){
		
	}
	
	@Override
	public void submit(){
		
	}
	
	

}
