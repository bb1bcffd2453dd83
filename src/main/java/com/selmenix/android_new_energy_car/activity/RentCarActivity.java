/*
 * Collects a car rental request and passes it to SelectCarActivity: pickup and return rental
 * points, pickup and return times, and a city. Point and city choices come back through
 * onActivityResult from DotsActivity and SelectCityActivity. Times come from a wheel picker popup
 * built by showTimePop: its change listener feeds updateText, and its confirm button copies the
 * shared timeString into the matching label. The rent button runs isAllWrite, which checks the
 * labels in order and then calls checkTime before the next screen starts. Whether a choice counts
 * as made is decided by the on-screen label text, not by the DotInfo fields.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.util.TimeUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.date.WheelMain;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我要租车
 */

public class RentCarActivity extends BaseFinalActivity implements
		View.OnClickListener {

	// 控件
	private LinearLayout takeCarDotLilayout, takeCarTimeLilayout;
	private LinearLayout backCarDotLilayout, backCarTimeLilayout;
	private TextView takeCarNameTxt, backCarNameTxt;
	private TextView takeCarTimeTxt, backCarTimeTxt;

	private Button rentBtn;

	private PopupWindow mPopupWindowDialog;
	private LayoutInflater inflater;
	private View view;
	private Button determine, cacel;
	private DateTimePicker2 mDateTimePicker;
	private WheelMain wheelMain;

	private int year, month, day, hour, min;
	public TextView cityText;
	/**
	 * Starts from the app-wide city code and is replaced when SelectCityActivity returns result
	 * code 3; it is sent with each DotsActivity request.
	 */
	private String cityCode = JdaApplication.cityCode;
	private String city;
	private String county;
	private PopupWindow popupWindow;
	private Calendar mDate = Calendar.getInstance();

	/**
	 * Set from the launching intent or from DotsActivity results; request 0 sets it together with
	 * backDotInfo, while request 1 sets only backDotInfo.
	 */
	private DotInfo takeDotInfo;
	private DotInfo backDotInfo;
	/**
	 * True only when the launching intent carried a DotInfo; setListener then writes that point's
	 * name into both point labels.
	 */
	private boolean isHaveTakeDotInfo;
	/**
	 * Milliseconds of the picked time; reset to now each time the popup opens and updated on every
	 * wheel change.
	 */
	private long time;
	/**
	 * Last picked time as yyyy-MM-dd HH:mm. Both popups share it, so the confirm button copies
	 * whatever the wheel last produced into the pickup or return label.
	 */
	private String timeString = "";
	
	/**
	 * Set only when the pickup popup is confirmed, to one minute before that moment with seconds
	 * zeroed.
	 */
	private String nowTimeString = "";//当前时间 格式 "yyyy-MM-dd HH:mm:ss"

	/**
	 * 30 days: 30*24*60*60 = 2,592,000 as int, then * 1000L gives 2,592,000,000 ms as a long.
	 */
	private long maxRentTime = 30 * 24 * 60 * 60 * 1000L;
	/**
	 * 2 hours = 7,200,000 ms; checkTime rejects any shorter span.
	 */
	private long minRentTime = 2 * 60 * 60 * 1000L;

	  /**
	   * Stores the picked millis and builds timeString with two-digit padding. Month must already
	   * be 1-based: month 3, day 7, hour 9, min 5 give the tail -03-07 09:05.
	   */
	  private void updateText(long date, int year, int month, int day,int hour,int min) {
	        time = date;
	        String monthStr = "";
	        if(month < 10 ){
	            monthStr= "0"+month;
	        }else{
	            monthStr= month+"";
	        }

	        String dayStr="";
	        if(day < 10 ){
	            dayStr="0"+day;
	        }else{
	            dayStr="" +day;
	        }

	        String hourStr="";
	        if(hour < 10 ){
	            hourStr="0"+hour;
	        }else{
	            hourStr="" +hour;
	        }

	        String minStr="";
	        if(min < 10 ){
	            minStr="0"+min;
	        }else{
	            minStr="" +min;
	        }

	        timeString=year + "-" +  monthStr+ "-"+dayStr+" "+hourStr+":"+minStr;

	    }

	
	 /**
	  * Opens a full-screen picker popup; what 0 targets the pickup label and any other value
	  * targets the return label.
	  */
	 private void showTimePop(View view, final int what) {

	        View popView = getLayoutInflater().inflate(R.layout.popup_window_time_wheel2, null);
	        mDateTimePicker = (DateTimePicker2) popView.findViewById(R.id.date);
	        Button qd = (Button) popView.findViewById(R.id.qd);
	        qd.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                // Only the pickup confirm refreshes nowTimeString, so checkTime compares
	                // against the moment this popup was last confirmed.
	                if (what == 0) {
	               	 Calendar calendar = Calendar.getInstance();
	                 calendar.setTime(new Date());
	                 //当前时间减一分钟，秒置零
	                 calendar.add(Calendar.MINUTE, -1);
	                 calendar.set(Calendar.SECOND, 0);
	                 Date date = calendar.getTime();
	                 SimpleDateFormat formatter = new SimpleDateFormat(
	                         "yyyy-MM-dd HH:mm:ss");
	                 nowTimeString = formatter.format(date);
	                 

	                 Log.e("Long", "now:"+nowTimeString);
	                 Log.e("Long", "select"+timeString);
	   
	                    // timeString is preset to now when the popup opens, so confirming without
	                    // scrolling writes the current minute.
	                    if (!timeString.equals("")) {
	                        takeCarTimeTxt.setText("" + timeString);//  取车时间
	                    }
	                } else {
	                    if (!timeString.equals("")) {
	                    	backCarTimeTxt.setText("" + timeString);//  还车时间
	                    }
	                }
	                popupWindow.dismiss();
	            }
	        });

	        // rl2 and rl3 dismiss without touching the labels, which discards the wheel choice.
	        View rl2 = popView.findViewById(R.id.rl2);
	        View rl3 = popView.findViewById(R.id.rl3);
	        rl2.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                popupWindow.dismiss();
	            }
	        });

	        rl3.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                popupWindow.dismiss();
	            }
	        });

	        mDateTimePicker.setVisibility(View.VISIBLE);
	        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker2.OnDateTimeChangedListener() {
	            @Override
	            public void onDateTimeChanged(DateTimePicker2
	                                                  view, int year, int month, int dayOfMonth, int hourOfDay, int minute) {
	                // The picker month goes into Calendar as 0-based and is shifted by one for
	                // updateText's display string.
	                mDate.set(Calendar.YEAR, year);
	                mDate.set(Calendar.MONTH, month);
	                mDate.set(Calendar.DATE, dayOfMonth);
	                mDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
	                mDate.set(Calendar.MINUTE, minute);
	                mDate.set(Calendar.SECOND, 0);
	                updateText(mDate.getTimeInMillis(), year, month + 1, dayOfMonth, hourOfDay, minute);
	            }
	        });

	        // Each opening restarts from the current time, so earlier picks do not carry over into
	        // the wheel.
	        mDate = Calendar.getInstance();
	        time = mDate.getTimeInMillis();
	        Date date = mDate.getTime();
	        mDateTimePicker.setDate(date);
	        SimpleDateFormat formatter = new SimpleDateFormat(
	                "yyyy-MM-dd HH:mm");
	        timeString = formatter.format(date);
	        
	        
	        // Replaces the shared popupWindow field, which the confirm and dismiss listeners read
	        // when clicked.
	        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	        popupWindow.setOutsideTouchable(true);
	        popupWindow.setFocusable(true);
	        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	    }
	 

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题

		// An incoming DotInfo preselects the pickup point and backDotInfo comes from its clone. If
		// clone throws, backDotInfo stays null and the rent button falls back to takeDotInfo.
		DotInfo otherTakeDotInfo = (DotInfo) getIntent().getSerializableExtra(
				"DotInfo");
		if (otherTakeDotInfo != null) {
			isHaveTakeDotInfo = true;
			takeDotInfo = otherTakeDotInfo;
			try {
				backDotInfo = (DotInfo) takeDotInfo.clone();
			} catch (CloneNotSupportedException e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_rent_car2);

	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		takeCarDotLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_recommend);
		takeCarTimeLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to);

		backCarDotLilayout = (LinearLayout) findViewById(R.id.rent_car_back_car_dot_lilayout);
		backCarTimeLilayout = (LinearLayout) findViewById(R.id.rent_car_back_car_time_lilayout);

		takeCarNameTxt = (TextView) findViewById(R.id.rent_car_take_car_name_txt);
		takeCarTimeTxt = (TextView) findViewById(R.id.rent_car_take_car_time_txt);
		backCarNameTxt = (TextView) findViewById(R.id.rent_car_back_car_name_txt);
		backCarTimeTxt = (TextView) findViewById(R.id.rent_car_back_car_time_txt);

		rentBtn = (Button) findViewById(R.id.rent_car_rent_btn);
		cityText = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
	}

	@Override
	public void initData() {
		// A null app city shows the select-city prompt instead of a name.
		if (JdaApplication.city == null) {
			cityText.setText("请选择城市");
		} else {
			cityText.setText(""+JdaApplication.city);
		}
		setTitle("我要租车");
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// year through min hold the current time, with Calendar's 0-based month.
		Calendar c = Calendar.getInstance();
		year = c.get(c.YEAR);
		month = c.get(c.MONTH);
		day = c.get(c.DAY_OF_MONTH);
		hour = c.get(c.HOUR_OF_DAY); // 赋值 时
		min = c.get(c.MINUTE); // 赋值 分

	}

	@Override
	public void setListener() {
		takeCarDotLilayout.setOnClickListener(this);
		backCarDotLilayout.setOnClickListener(this);
		takeCarTimeLilayout.setOnClickListener(this);
		backCarTimeLilayout.setOnClickListener(this);

		rentBtn.setOnClickListener(this);
		cityText.setOnClickListener(this);

		// Runs after initComponent, so the labels exist; both labels show the passed-in point
		// name.
		if (isHaveTakeDotInfo) {
			takeCarNameTxt.setText(takeDotInfo.getColonyName());
			backCarNameTxt.setText(takeDotInfo.getColonyName());
		}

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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_od_download_all:

			// Request code 2; the city screen answers with result code 3, which onActivityResult
			// handles.
			Intent i = new Intent(this, SelectCityActivity.class);
			i.putExtra("Activity", "RentCar");
			i.putExtra("city", "" + cityText.getText().toString());
			i.putExtra("county", "" + county);
			startActivityForResult(i, 2);

			break;
		// Request 0 picks the pickup point, and onActivityResult also uses that point as the
		// return point.
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_recommend:
			Intent takeIt = new Intent(this, DotsActivity.class);
			takeIt.putExtra("city", "" + city);
			takeIt.putExtra("cityCode", "" + cityCode);
			start_ActivityForResult(takeIt, 0);
			break;
		case R.id.rent_car_back_car_dot_lilayout:
			Intent backIt = new Intent(this, DotsActivity.class);
			backIt.putExtra("city", "" + city);
			backIt.putExtra("cityCode", "" + cityCode);
			start_ActivityForResult(backIt, 1);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to:
			 showTimePop(view, 0);
			break;
		case R.id.rent_car_back_car_time_lilayout:

			 showTimePop(view, 1);
			break;
		case R.id.rent_car_rent_btn:
			// On failure, isAllWrite shows its own alert or toast, so nothing else happens here.
			if (isAllWrite()) {
				Intent it = new Intent(this, SelectCarActivity.class);
				it.putExtra("takeDotInfo", takeDotInfo);
				// A null backDotInfo, possible when clone failed, sends the pickup point as the
				// return point.
				if (backDotInfo == null) {
					it.putExtra("backDotInfo", takeDotInfo);
				} else {
					it.putExtra("backDotInfo", backDotInfo);
				}
				// Six entries in fixed order: blank, county, pickup time, then blank, county,
				// return time. String concatenation writes a null county as the text null.
				List<String> param = new ArrayList<String>();
				param.add("");
				param.add(""+county);
				param.add(takeCarTimeTxt.getText().toString());

				param.add("");
				param.add(""+county);
				param.add(backCarTimeTxt.getText().toString());
				it.putStringArrayListExtra("param", (ArrayList<String>) param);
				start_Activity(it);
			}
			break;
		}

	}

	/**
	 * Shows the server message, closes this screen, opens the order result screen and asks the
	 * order list fragment, if present, to reload.
	 */
	private void refreshUI(ResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		finish();
		// 跳转到订单结果成功
		Intent intent = new Intent(this, OrderResultActivity.class);
		start_Activity(intent);

		if (JdaApplication.orderFragment != null) {
			JdaApplication.orderFragment.query();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			// Choosing a pickup point also sets the return point to the same dot, and stores the
			// county that later rent requests send.
			if ((resultCode == RESULT_OK) && (data != null)) {
				takeDotInfo = (DotInfo) data.getSerializableExtra("DotInfo"); // 获取取车点数据
				backDotInfo = (DotInfo) data.getSerializableExtra("DotInfo"); // 获取还车点数据
				if (takeDotInfo != null) {
					takeCarNameTxt.setText(takeDotInfo.getColonyName()); // 设置取车点名称
				}
				if (backDotInfo != null) {
					backCarNameTxt.setText(backDotInfo.getColonyName()); // 设置还车点名称
				}
				county = data.getStringExtra("county");
			}
			break;
		case 1:
			if ((resultCode == RESULT_OK) && (data != null)) {

				// Only the return point changes here; the pickup choice is kept.
				backDotInfo = (DotInfo) data.getSerializableExtra("DotInfo"); // 获取还车点数据

				if (backDotInfo != null) {
					backCarNameTxt.setText(backDotInfo.getColonyName());
				}

			}
			break;
		case 2:
			// Result code 3 signals a chosen city. When change is true, the point labels go back
			// to their placeholders, which isAllWrite treats as unchosen.
			if (resultCode == 3) {
				cityText.setText(""
						+ data.getStringExtra("city"));
				cityCode = data.getStringExtra("cityCode");
				boolean change = data.getBooleanExtra("change", false);
				if (change) {
					takeCarNameTxt.setText("获取取车点");
					backCarNameTxt.setText("获取还车点");
				}
			}
			break;
		}
	}

	/**
	 * 初始化Popupwindow
	 */
	@SuppressLint("InlinedApi")
	protected void setPopupWindowDialog() {
		// Builds the dialog popup from the view field without showing it; view must already hold
		// an inflated layout containing these two buttons.
		determine = (Button) view.findViewById(R.id.textview_dialog_album);
		cacel = (Button) view.findViewById(R.id.textview_dialog_cancel);
		mPopupWindowDialog = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindowDialog.setFocusable(true);
		mPopupWindowDialog.update();
		mPopupWindowDialog
				.setBackgroundDrawable(new BitmapDrawable(getResources(),
						(Bitmap) null));
		mPopupWindowDialog.setOutsideTouchable(true);
	}

	/**
	 * 判断是否所有值都填写了
	 */
	public boolean isAllWrite() {
		// Checks run in a fixed order: pickup point, pickup time, return point, return time, then
		// checkTime and finally compareTime. The first failure shows its message and leaves the
		// result false.
		boolean isAllWrite = false;
		if (!Utils.isNull(takeCarNameTxt.getText().toString())
				&& !takeCarNameTxt.getText().toString()
						.equals("获取取车点")) { // 判断是否选取了取车地点
		    if (!Utils.isNull(takeCarTimeTxt.getText().toString())
					&& !takeCarTimeTxt.getText().toString()
							.equals("点击获取取车时间")) { // 判断是否填写了取车时间
				if (!Utils.isNull(backCarNameTxt.getText().toString())
						&& !backCarNameTxt.getText().toString()
								.equals("获取还车点")) {// 判断是否选取了还车地点
					if (!Utils.isNull(backCarTimeTxt.getText().toString())
							&& !backCarTimeTxt.getText().toString()
									.equals("点击获取还车时间")) { // 判断是否填写了还车时间
						if(checkTime()){
							// 判断结束时间是否大于开始时间
							int result = TimeUtil.compareTime(takeCarTimeTxt
									.getText().toString(), backCarTimeTxt
									.getText().toString());
							// Any compareTime result of zero or more raises the
							// pickup-after-return alert; only a negative result accepts the form.
							if (result >= 0) {
	
								showAlerDialog("提示", "取车时间不能大于还车时间！", null);
							} else {
								isAllWrite = true;
							}
						}
						
					} else {
						showAlerDialog("提示", "还车时间不能未选择！", null);
					}
				} else {
					showAlerDialog("提示", "还车租赁点未选择！", null);
				}
			} else {
				showAlerDialog("提示", "取车时间不能未选择！", null);

			}
		} else {
			showAlerDialog("提示", "取车租赁点未选择！", null);
		}
		return isAllWrite;
	}
	 /**
	  * Parses both labels and nowTimeString with the minute format and applies four limits in
	  * order, each with its own toast: pickup not before now, return not before pickup, span at
	  * least 2 hours, span at most 30 days. For example, pickup 10:00 and return 11:30 give
	  * 5,400,000 ms, below 7,200,000, so the 2-hour toast shows and false is returned.
	  */
	 private boolean checkTime(){
	    	boolean result = false;
	    	String kssj = takeCarTimeTxt.getText().toString();
	    	String jssj = backCarTimeTxt.getText().toString();
	    
	    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
	    	try {
	    		Log.e("Long", "kssj:"+kssj);
	    		Log.e("Long", "jssj:"+jssj);
	    		Log.e("Long", "nowTimeString:"+nowTimeString);
	    	
				Date d1 = df.parse(kssj);
				Date d2 = df.parse(jssj);
				// nowTimeString carries seconds, but parse(String) stops once the pattern is
				// matched, so the seconds are ignored.
				Date d3 = df.parse(nowTimeString);
				long startTime = d1.getTime();
				long endTime = d2.getTime();
				 long nowTime= d3.getTime();
				
				Log.e("Long", "startTime"+startTime);
				 Log.e("Long", "endTime"+endTime);
				 Log.e("Long", "nowTime"+nowTime);
				 
				 // nowTime is one minute before the last pickup confirm, so a pickup in that same
				 // minute still passes.
				 if (nowTime>startTime) {
			            Toast.makeText(this, "取车时间须大于当前时间", Toast.LENGTH_SHORT).show();
			            return false;
			        }
				 
			        if (endTime < startTime) {
			            Toast.makeText(this, "还车时间须大于取车时间", Toast.LENGTH_SHORT).show();
			            return false;
			        }
			        if ((endTime - startTime) < minRentTime) {
			            Toast.makeText(this, "最小租车间隔为2小时", Toast.LENGTH_SHORT).show();
			            return false;
			        }
			        if ((endTime - startTime) > maxRentTime) {
			            Toast.makeText(this, "最大租车不允许超过30天", Toast.LENGTH_SHORT).show();
			            return false;
			        }
			        
			        result = true;
				
				
			} catch (ParseException e) {
				// Any unparseable label or time string lands here and counts as a failure, with a
				// format toast.
				e.printStackTrace();
				Toast.makeText(this, "时间格式不正确", Toast.LENGTH_SHORT).show();
				return result;
			}
	    
	    	// Reached only after all four limits have passed.
	    	return true;
	    	
	    }
}
