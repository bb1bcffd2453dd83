/*
 * Shows one customer's spending, split into rent, charge and cluster parts, in a pie chart, plus a
 * protection score and a row of ten tier images. onBeforeInit reads a CustBilling from the
 * launching intent and parses its six string figures into two parallel three-entry lists: settled
 * amounts and order counts. initData configures the chart and shows the amount list. Two buttons
 * switch between the lists, and the isNumber flag tells onValueSelected which list and unit to
 * show in the chart centre. initData depends on onBeforeInit having filled the lists and on
 * initComponent having bound the views.
 */
package com.selmenix.android_new_energy_car.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.selmenix.android_new_energy_car.domain.CustBilling;

import java.util.ArrayList;

public class ConsumptionAnalysisActivity extends BaseFinalActivity implements  View.OnClickListener,OnChartValueSelectedListener{
	private PieChart mChart;
    private Button amount;
    private Button number;
    private TextView rent_count,charge_count,colony_count;
    private TextView rent_money,charge_money,colony_money;
    private TextView protectionScore;
    private Typeface tf;
    private CustBilling custBilling;
    /**
     * Index 0, 1 and 2 stand for rent, charge and cluster in every list, and each Entry's x-index
     * points back into this list for its label.
     */
    private ArrayList<String> nameList=new ArrayList<>();
    private ArrayList<Entry> amountList = new ArrayList<>();
    private ArrayList<Entry> numberList = new ArrayList<>();
    /**
     * Becomes true only after all six figures parse. Until then initData leaves the chart without
     * data.
     */
    private boolean isOk=false;
    /**
     * Records which list the chart shows, so a slice selection reads the matching list and unit.
     */
    private boolean isNumber=false;
	@Override
	public void onBeforeInit(Bundle mSavedInstanceState) {
		// With no such extra this is null. The first getter in the try block then throws, the
		// exception is swallowed, and isOk stays false.
		custBilling=(CustBilling) getIntent().getSerializableExtra("custBilling");
        nameList.add("租车");
        nameList.add("充电");
        nameList.add("集群");
         
        // Any null, empty or non-numeric figure throws inside this block. Entries added before the
        // failing line stay in their lists, while isOk stays false.
        try{
            String rentBal=custBilling.getRentSettleBal();
            String chargeBal=custBilling.getChargeSettleBal();
            String clusterBal=custBilling.getColonySettleBal();
            String rentNumber=custBilling.getRentOrderAmount();
            String chargeNumber=custBilling.getChargeOrderAmount();
            String clusterNumber=custBilling.getColonyOrderAmount();

            Float rentBalF=Float.valueOf(rentBal);
            Float chargeBalF=Float.valueOf(chargeBal);
            Float clusterBalF=Float.valueOf(clusterBal);
            
            // The second argument is the x-index, matching the nameList position used for the
            // label.
            amountList.add(new Entry(rentBalF, 0));
            amountList.add(new Entry(chargeBalF, 1));
            amountList.add(new Entry(clusterBalF, 2));
            
            Float rentNumberF=Float.valueOf(rentNumber);
            Float chargeNumberF=Float.valueOf(chargeNumber);
            Float clusterNumberF=Float.valueOf(clusterNumber);
            
            numberList.add(new Entry(rentNumberF, 0));
            numberList.add(new Entry(chargeNumberF, 1));
            numberList.add(new Entry(clusterNumberF, 2));
            isOk=true;
        }catch(Exception e){
        	
        }
	}

	@Override
	public void setContentView() {
		setContainerView(com.selmenix.android.autocar.R.layout.activity_consumption_analysis);
	}

	@Override
	public void onAfterInit() {
		
	}

	@Override
	public void initComponent(Bundle mSavedInstanceState) {
		// Every view field used by initData, setListener and onClick is bound here.
		mChart = (PieChart) findViewById(R.string.nsdk_string_cruise_try_locate);
		protectionScore=(TextView)findViewById(R.string.nsdk_string_cruise_voice_speed);
		amount=(Button)findViewById(R.string.nsdk_string_cruise_nogps_tip);
		number=(Button)findViewById(R.string.nsdk_string_cruise_detecting_camera);
		rent_count=(TextView)findViewById(R.string.nsdk_string_cruise_unavailable);
		charge_count=(TextView)findViewById(R.string.nsdk_string_net_refresh_newbie_guide);
		colony_count=(TextView)findViewById(R.string.nsdk_string_common_alert_setting);
		rent_money=(TextView)findViewById(R.string.nsdk_string_cruise_camera_distance);
		charge_money=(TextView)findViewById(R.string.nsdk_string_cruise_not_loc);
		colony_money=(TextView)findViewById(R.string.nsdk_string_common_alert_notification);
		
	}

	@Override
	public void initData() {
		setTitle("消费分析");
		// Slices show shares of the total. For amounts 30, 10 and 60, PercentFormatter labels them
		// 30%, 10% and 60%.
		mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // The hole covers 58% of the radius, and the translucent ring runs from 58% to 61%.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setCenterText("");
        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // setInfo reads the protection score itself, so it needs only a non-null bill, not a
        // successful parse.
        if(custBilling!=null){
        	setInfo();
        }
        if(isOk==true){
        	setData(amountList, "金额比例");
        }
        if(custBilling!=null){
        // These labels use the raw strings, so they still show when parsing failed and the chart
        // has no data.
        rent_count.setText(custBilling.getRentOrderAmount()+"次");
        charge_count.setText(custBilling.getChargeOrderAmount()+"次");
        colony_count.setText(custBilling.getColonyOrderAmount()+"次");
        
        rent_money.setText(custBilling.getRentSettleBal()+"元");
        charge_money.setText(custBilling.getChargeSettleBal()+"元");
        colony_money.setText(custBilling.getColonySettleBal()+"元");
        }
    
	}

	@Override
	public void query() {
		
	}

	@Override
	public void freshUI() {
		
	}

	@Override
	public void setListener() {
		amount.setOnClickListener(this);
		number.setOnClickListener(this);
		mChart.setOnChartValueSelectedListener(this);

		
	}

	@Override
	public void onClick(View v) {
		
		// The ids match those the two buttons were bound with in initComponent.
		switch(v.getId()){
			case R.string.nsdk_string_cruise_nogps_tip:
				// The flag is set before setData so that any later slice selection reads the list
				// now shown.
				isNumber=false;
				setData(amountList, "金额比例");
				// The old centre text described a slice of the previous dataset, so it is cleared.
				mChart.setCenterText("");
				break;
			case R.string.nsdk_string_cruise_detecting_camera:
				isNumber=true;
				setData(numberList, "次数比例");
				mChart.setCenterText("");
				break;
		}
	}

	@Override
	public void submit() {
		
	}
	private void setData(ArrayList<Entry> yVals1,String title) {

        PieDataSet dataSet = new PieDataSet(yVals1, ""+title);
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // Three palettes plus holo blue are joined into one list. With only three slices, just the
        // leading colours are ever used.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // nameList supplies the x labels, and each entry's x-index picks its label.
        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(tf);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Reads name and value by x-index from the list the flag points to. For example, a rent
        // slice with amount 120.5 shows the rent label followed by 120.5 and the yuan unit.
        if (e == null)
            return;
        else{
        	if(isNumber){
        		mChart.setCenterText(nameList.get(e.getXIndex())+":"+numberList.get(e.getXIndex()).getVal()+"次");
        	}else{
        		mChart.setCenterText(nameList.get(e.getXIndex())+":"+amountList.get(e.getXIndex()).getVal()+"元");
        	}
        	
        }
            
    }

    @Override
    public void onNothingSelected() {
    	 mChart.setCenterText("");
    }
	/**
	 * Ten image views, filled in order by setPeopleImage, one for each ten-point band of the
	 * score.
	 */
	private int[] rankings={
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_speed_close,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_open,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_close,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_open,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_close,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_desc,
			com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_desc,
			com.baidu.navisdk.R.string.nsdk_string_cruise_mask_save_energy,
	};
	/**
	 * whole is the score divided by 10, truncated. Views below whole get the first icon, the view
	 * at whole gets the second, and views above get the third. For 73, whole is 7: views 0–6 get
	 * the first, view 7 the second, and views 8–9 the third. A score of 100 would give 10 and
	 * leave no view with the second icon.
	 */
	private void setPeopleImage(float index){
		Log.e("Long", "index" + index);
		int whole= (int) (index/10);
		Log.e("Long", "j" + whole);
		for (int i=0;i<rankings.length;i++){

			ImageView id = (ImageView)findViewById(rankings[i]);
			if (i < whole){
				id.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right);
			}
			else if (i == whole){
				id.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right_back);
			}
			else if (i> whole){
				id.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_outferry);
			}
		}
		(findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_speed_open)).setVisibility(View.VISIBLE);
	}

	private void setInfo(){
		protectionScore.setText(custBilling.getProtectionScore() + "%");

		// Float.valueOf is not guarded here, so a non-numeric score throws out of initData.
		String score = custBilling.getProtectionScore();
		if (score != null &&!score.equals("")){
			float  index= Float.valueOf(score);
			// 100 is mapped to 99 so that whole becomes 9 and the last view gets the second icon.
			if (index==100){
				setPeopleImage(99F);
			}
			else{
				setPeopleImage(index);
			}
		}
		else {
			// A missing or empty score is drawn as 90, giving whole 9, the same as 99.
			setPeopleImage(90F);
		}


	}
}
