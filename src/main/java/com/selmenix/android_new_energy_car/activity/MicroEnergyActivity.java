/*
 * Shows a monthly billing summary for the logged-in account: the order and settled totals, a
 * carbon total, a protection score drawn as a row of lit, half-lit and dark images, and a
 * horizontal bar chart of three settled balances. The month comes from the year and month labels.
 * initData fills these labels with the current month and builds timeString, and onAfterInit sends
 * timeString to QryService.qryCustBilling along with this activity's handler. Replies reach the
 * handler, which stores the CustBilling and passes it to refreshUI, which fills the texts,
 * setPeopleImage and setTb. Picking another month in showTimePop's popup repeats the query, and
 * the stored result is passed to the two detail screens opened from onClick.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CustBilling;
import com.selmenix.android_new_energy_car.service.QryService;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MicroEnergyActivity extends BaseFinalActivity implements
		View.OnClickListener, OnChartValueSelectedListener {

	private RelativeLayout consumptionAnalysis;// 消费分析
	private RelativeLayout environmentalProtectionIndex;// 环保指标
	private LinearLayout selectTime;// 时间
	private TextView year;// 年
	private TextView month;// 月
	private PopupWindow popupWindow;
	private DateTimePicker3 mDateTimePicker;
	private long time;
	/**
	 * Billing month sent to the query in yyyyMM form, for example "202403". initData sets it,
	 * showTimePop resets it from the labels when the popup opens, and updateText changes it as the
	 * picker moves.
	 */
	private String timeString = "";
	private String nowTimeString = "";
	/**
	 * Year and month the picker currently points at, unpadded. The popup's confirm button compares
	 * them with the label text to decide whether a new query is needed.
	 */
	private String yearView = "";
	private String monthView = "";
	private TextView tOrderAmount;// 交易总金额
	private TextView tSettleBal;// 清算总金额
	private TextView carbonTotal;// 减碳总量
	private TextView protectionScore;// 环保指数
	private ScrollView scrollView;
	private static final int CHAT_NUM = 3;
	protected HorizontalBarChart mChart;
	private Typeface tf;
	private RelativeLayout rl;
    /*
     * ====绿色出行的人====
     */
	private int[] rankings = {
			R.string.nsdk_string_cruise_voice_speed_close,
			R.string.nsdk_string_cruise_voice_camera,
			R.string.nsdk_string_cruise_voice_camera_open,
			R.string.nsdk_string_cruise_voice_camera_close,
			R.string.nsdk_string_cruise_voice_safe,
			R.string.nsdk_string_cruise_voice_safe_open,
			R.string.nsdk_string_cruise_voice_safe_close,
			R.string.nsdk_string_cruise_voice_camera_desc,
			R.string.nsdk_string_cruise_voice_safe_desc,
			R.string.nsdk_string_cruise_mask_save_energy };

	/**
	 * Records a picker change in the popup's state. Only the month is zero-padded into timeString:
	 * year 2024 and month 3 give h = "03" and timeString = "202403", while month 11 gives
	 * "202411". monthView keeps the unpadded "3" so that it compares equal to the month label's
	 * text.
	 */
	private void updateText(long millis, int year, int monthOfYear,
			int dayOfMonth, int hourOfDay, int minute) {
		time = millis;
		String h = "0";
		if (monthOfYear < 10) {
			h = h + monthOfYear;
		} else {
			h = "" + monthOfYear;
		}
		yearView = year + "";
		monthView = monthOfYear + "";
		timeString = year + h;

	}

	/**
	 * Maps a score to the ten image views whose ids are in rankings. j is the score divided by ten
	 * and truncated. Views before j get the lit image, view j gets the half-lit one and later
	 * views the dark one. A score of 45 gives j = 4: four views lit, the fifth half-lit and five
	 * dark. A score of 100 would give j = 10 and leave no view half-lit.
	 */
	private void setPeopleImage(float index) {
		Log.e("Long", "index" + index);
		int j = (int) (index / 10.0f);

		Log.e("Long", "j" + j);
		for (int i = 0; i < rankings.length; i++) {
			ImageView imageView = (ImageView) findViewById(rankings[i]);
			if (i < j) {
				imageView.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_right);// 亮了
			} else if (i == j) {
				imageView
						.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_right_back);// 半亮
			} else if (i > j) {
				imageView
						.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);// 暗
			}
		}

		findViewById(R.string.nsdk_string_cruise_voice_speed_open).setVisibility(
				View.VISIBLE);

	}

	private Calendar mDate = Calendar.getInstance();

	/**
	 * Bar entries for the chart. setTb clears and refills this list before each setData call, so
	 * bars from a previous month never carry over.
	 */
	private ArrayList<BarEntry> moneyList = new ArrayList<BarEntry>();

	/**
	 * Builds the chart from moneyList. Each entry's x index picks a label from xVals in order, so
	 * index 0 is drawn against the first label. If moneyList is empty, the chart gets a data set
	 * with no bars. The animation replays on every call.
	 */
	private void setData() {
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("租车");
		xVals.add("充电");
		xVals.add("集群");

		BarDataSet set1 = new BarDataSet(moneyList, "金额（元）");

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		data.setValueTextSize(10f);
		data.setValueTypeface(tf);
		mChart.setData(data);
		mChart.animateY(2500);
	}

	/**
	 * Opens a full-screen popup with a month picker. Before it shows, yearView, monthView and
	 * timeString are reset from the current labels, so confirming without moving the picker finds
	 * the values equal and only closes the popup.
	 */
	private void showTimePop(View view) {

		View popView = getLayoutInflater().inflate(
				com.selmenix.android.autocar.R.layout.popup_window_time_wheel3, null);
		mDateTimePicker = (DateTimePicker3) popView.findViewById(com.selmenix.android.autocar.R.id.date);
		Button qd = (Button) popView.findViewById(com.selmenix.android.autocar.R.id.qd);
		yearView = year.getText().toString();
		monthView = month.getText().toString();
		qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Long", "select" + timeString);
				String yearString = year.getText().toString();
				String monthString = month.getText().toString();
				// Compares the label text with the picker's choice. For example, "2024"+"3"
				// against "2024"+"5" differ, so the labels are updated and the bill for timeString
				// is fetched again. The query is skipped when no account is logged in.
				boolean isEqual = (yearString + monthString).equals(yearView
						+ monthView);
				if (isEqual) {
					popupWindow.dismiss();
				} else {
					year.setText("" + yearView);
					month.setText("" + monthView);
					popupWindow.dismiss();
					if (JdaApplication.acctResultInfo != null) {
						CustBilling custBilling = new CustBilling();
						custBilling.setMobile(JdaApplication.acctResultInfo
								.getMobile());

						custBilling.setBillDate(timeString + "");
						QryService.qryCustBilling(MicroEnergyActivity.this,
								handler, custBilling, 0);
					}
				}

			}
		});
		// Both views only close the popup and drop the picked month without a query. yearView and
		// monthView are reset on the next open.
		View rl2 = popView.findViewById(com.selmenix.android.autocar.R.id.rl2);
		View rl3 = popView.findViewById(com.selmenix.android.autocar.R.id.rl3);
		rl2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		rl3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		mDateTimePicker.setVisibility(View.VISIBLE);

		mDateTimePicker
				.setOnDateTimeChangedListener(new DateTimePicker3.OnDateTimeChangedListener() {

					@Override
					public void onDateTimeChanged(DateTimePicker3 view, int year,
							int month, int day, int hour, int minute) {
						// Normalizes the picked date to the first of the month at midnight. The
						// picker's month goes straight into the zero-based Calendar.MONTH, so
						// updateText receives month + 1 for display and padding.
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, month);
						mDate.set(Calendar.DAY_OF_MONTH, 1);
						mDate.set(Calendar.HOUR_OF_DAY, 0);
						mDate.set(Calendar.MINUTE, 0);
						mDate.set(Calendar.SECOND, 0);
						updateText(mDate.getTimeInMillis(), year, month + 1, 1,
								0, 0);
					}
				});
		// A fresh Calendar keeps today's time, with the day set to the 1st. Only the year and month come from the
		// labels, which must hold plain integers or Integer.valueOf throws. The month label is
		// 1-based and Calendar.MONTH is 0-based, hence the - 1.
		mDate = Calendar.getInstance();
		mDate.set(Calendar.DAY_OF_MONTH, 1);

		mDate.set(Calendar.YEAR,
				Integer.valueOf(year.getText().toString()).intValue());
		mDate.set(Calendar.MONTH,
				Integer.valueOf(month.getText().toString()).intValue() - 1);

		Date date = mDate.getTime();
		mDateTimePicker.setDate(date);

		// Uses the same yyyyMM shape that updateText builds, so an unchanged picker still queries
		// the shown month; March 2024 becomes "202403".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");

		timeString = formatter.format(date);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background drawable together with outside-touchable and focusable lets a tap outside
		// the popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * Last billing result received. It is null until the first reply arrives and is passed as-is
	 * to the detail screens in onClick.
	 */
	private CustBilling custBilling = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				CustBilling resultInfo = (CustBilling) msg.obj;
				MicroEnergyActivity.this.custBilling = resultInfo;
				refreshUI(resultInfo);
				break;

			case 1:
				String str = (String) msg.obj;
				showAlerDialog("提示", str, null);
				break;

			}
		}
	};

	/**
	 * A null order total is treated as no bill for the month: the placeholder rl is shown, the
	 * scroll view is hidden and both totals read "0". Otherwise every figure is filled in, with
	 * "kg" and "%" appended to the carbon total and the score.
	 */
	private void refreshUI(CustBilling resultInfo) {
		String tOrderAmount2 = resultInfo.gettOrderAmount();
		if (tOrderAmount2 == null) {
			rl.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			tOrderAmount.setText("0");
			tSettleBal.setText("0");
		} else {
			rl.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			tOrderAmount.setText("" + tOrderAmount2);
			tSettleBal.setText("" + resultInfo.gettSettleBal());

			carbonTotal.setText(resultInfo.getCarbonTotal() + "kg");
			protectionScore.setText(resultInfo.getProtectionScore() + "%");

			// A missing or empty score draws the images as for 90. Exactly 100 is drawn as 99, so
			// j = 9 and the last image stays half-lit. The score must be numeric text for
			// Float.valueOf.
			String pS = resultInfo.getProtectionScore();
			if(pS!=null&&!pS.equals("")){
				float f = Float.valueOf(pS);
				if(f==100){
					setPeopleImage(99);
				}else{
					setPeopleImage(f);
				}
				
			}else{
				setPeopleImage(90);
			}
			

			setTb(resultInfo);
		}

	}

	/**
	 * Adds one bar per settled balance at x indices 0, 1 and 2, in the order read above. Bars are
	 * added only when all three values are present and non-empty; otherwise the chart is rebuilt
	 * with no bars. Each value must parse as a float.
	 */
	private void setTb(CustBilling resultInfo) {
		moneyList.clear();
		String rentSettleBal = resultInfo.getRentSettleBal();
		String chargeSettleBal = resultInfo.getChargeSettleBal();
		String colonySettleBal = resultInfo.getColonySettleBal();
		if (rentSettleBal != null && chargeSettleBal != null
				&& colonySettleBal != null && !rentSettleBal.equals("")
				&& !chargeSettleBal.equals("") && !colonySettleBal.equals("")) {

			float val1 = Float.valueOf(rentSettleBal + "");
			float val2 = Float.valueOf(chargeSettleBal + "");
			float val3 = Float.valueOf(colonySettleBal + "");
			moneyList.add(new BarEntry(val1, 0));
			moneyList.add(new BarEntry(val2, 1));
			moneyList.add(new BarEntry(val3, 2));
			setData();
			mChart.invalidate();
		} else {
			setData();
		}
	}

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView() {
		setContainerView(com.selmenix.android.autocar.R.layout.activity_micro_energy);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		consumptionAnalysis = (RelativeLayout) findViewById(R.string.nsdk_string_dl_newver_dlg_msg);
		environmentalProtectionIndex = (RelativeLayout) findViewById(R.string.nsdk_string_dl_newerguide_dlg_title);
		selectTime = (LinearLayout) findViewById(R.string.nsdk_string_dl_waiting_update_all);
		year = (TextView) findViewById(R.string.nsdk_string_dl_notify_title);
		month = (TextView) findViewById(R.string.nsdk_string_dl_newver_dlg_title);
		scrollView = (ScrollView) findViewById(R.string.nsdk_string_route_plan_lack_data_20);
		tOrderAmount = (TextView) findViewById(R.string.nsdk_string_dl_newver_dlg_btn_confirm);
		tSettleBal = (TextView) findViewById(R.string.nsdk_string_dl_newver_dlg_btn_cancel);
		carbonTotal = (TextView) findViewById(R.string.nsdk_string_od_sdcard_error);
		protectionScore = (TextView) findViewById(R.string.nsdk_string_cruise_voice_speed);
		rl = (RelativeLayout) findViewById(R.string.nsdk_string_dl_newerguide_dlg_btn);
		mChart = (HorizontalBarChart) findViewById(R.string.nsdk_string_cruise_try_locate);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDrawBarShadow(false);
		mChart.setDrawValueAboveBar(true);

		mChart.setDescription("");

		mChart.setMaxVisibleValueCount(60);

		mChart.setPinchZoom(false);

		mChart.setDrawGridBackground(false);

		tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

		XAxis xl = mChart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setTypeface(tf);
		xl.setDrawAxisLine(false);
		xl.setDrawGridLines(false);
		xl.setGridLineWidth(0.3f);

		YAxis yl = mChart.getAxisLeft();
		yl.setTypeface(tf);
		yl.setDrawAxisLine(false);
		yl.setDrawGridLines(false);
		yl.setGridLineWidth(0.3f);

		YAxis yr = mChart.getAxisRight();
		yr.setTypeface(tf);
		yr.setDrawAxisLine(false);
		yr.setDrawGridLines(false);

		mChart.setScaleEnabled(false);

		mChart.animateY(2500);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setFormSize(8f);
		l.setXEntrySpace(4f);
	}

	@Override
	public void initData() {
		setTitle("微能量");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		yearView = "" + calendar.get(Calendar.YEAR);
		year.setText("" + yearView);
		monthView = "" + (calendar.get(Calendar.MONTH) + 1);
		month.setText("" + monthView);
		String h = "0";
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			h = h + monthView;
		} else {
			h = "" + monthView;
		}
		monthView = "" + month;

		timeString = yearView + h;
	}

	@Override
	public void setListener() {
		consumptionAnalysis.setOnClickListener(this);
		environmentalProtectionIndex.setOnClickListener(this);
		selectTime.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		if (JdaApplication.acctResultInfo != null) {
			CustBilling custBilling = new CustBilling();
			custBilling.setMobile(JdaApplication.acctResultInfo.getMobile());

			custBilling.setBillDate(timeString + "");
			QryService.qryCustBilling(this, handler, custBilling, 0);
		}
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

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.string.nsdk_string_dl_newver_dlg_msg:// 消费分析
			intent = new Intent();
			intent.setClass(this, ConsumptionAnalysisActivity.class);
			intent.putExtra("custBilling", custBilling);
			break;
		case R.string.nsdk_string_dl_newerguide_dlg_title:// 环保指数
			intent = new Intent();
			intent.setClass(this, EnvironmentalProtectionIndexActivity.class);
			intent.putExtra("custBilling", custBilling);
			break;
		case R.string.nsdk_string_dl_waiting_update_all:
			showTimePop(v);
			break;

		}

		if (intent != null) {
			start_Activity(intent);
		}

	}

	/**
	 * Required by OnChartValueSelectedListener; tapping a bar does nothing.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

}
