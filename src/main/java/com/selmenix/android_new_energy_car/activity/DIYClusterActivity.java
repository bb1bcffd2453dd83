/*
 * Builds a form for ordering a custom charging session: start and end hours come from a popup
 * wheel, the location from the static setDIYInfo, plus an amount, optional charge items and a
 * plate number. Every amount edit or spinner selection sends a prepay query, and its reply (what
 * 3) fills the item list and totals through toResult3. The submit view runs checkSubmit, then
 * sumitDiyColony packs the form into diyColonyOrder and uploads it, and the reply (what 0) goes to
 * toResult. The location fields are static so setDIYInfo can write them, and intPrepayTBal is
 * shared by the prepay reply and the item toggles in AmtAdapter.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.CarAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CarInfo;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.ColonyChargePrepayAmt;
import com.selmenix.android_new_energy_car.domain.ColonyOrderInfo;
import com.selmenix.android_new_energy_car.domain.DIYColonyOrder;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.LatestReplyFilter;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker.OnDateTimeChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One onClick serves every view registered in setListener. initComponent must have run before
 * initData and setListener, because both dereference the views it looks up.
 */
public class DIYClusterActivity extends BaseFinalActivity implements OnClickListener {

	private LinearLayout xzkssj;
	private LinearLayout xzjssj;
	private TextView kssj_tv;
	private TextView jssj_tv;

	View view = null;

	private TextView jfxm;
	private EditText jfxmnr;
	private Spinner jffs;
	private RelativeLayout xzdd;
	/**
	 * Static so the static setDIYInfo methods can write it; it holds the view found by the latest
	 * initComponent, so those methods need initComponent to have run first.
	 */
	private static TextView dd;
	private TextView ljyy;
	private ImageView sfjj = null;
	private EditText bcdz;
	private ListViewForSV list_amt_lv;

	private TextView ycdl;
	private TextView ysfy;
	private EditText cph;
	private CheckBox tyxy;

	private PopupWindow popupWindow;
	private PopupWindow popupCar;

	/**
	 * Written by the picker listener with minutes and seconds forced to zero, so chosen times are
	 * always whole hours.
	 */
	private Calendar mDate = Calendar.getInstance();

	private Button qd;
	/**
	 * Shown form "yyyy-MM-dd HH:00"; for month 3, day 7 and hour 9 it ends "-03-07 09:00".
	 */
	private String viewTime = "";
	/**
	 * Sent form "yyyyMMddHH00"; for the same month 3, day 7 and hour 9 it ends "03070900". It
	 * stays empty only until the first wheel change or setSaveTime fallback.
	 */
	private String saveTime = "";
	/**
	 * Decides whether the confirm button writes the start fields or the end fields; set by the two
	 * time-view clicks in onClick.
	 */
	private boolean isKssj = true;
	private DateTimePicker mDateTimePicker;

	private String startTimeString = "";
	private String endTimeString = "";
	private String orderTimeString = "";

	/**
	 * The spinner only ever sets "03", but sumitDiyColony still branches on "01", "02" and "03".
	 */
	private String jffsCode = "03";
	/**
	 * Holds "0" or "1". It is toggled both by the sfjj click and by choosing or unchoosing the
	 * charge item whose code is "0304".
	 */
	private String isIMEFlag = "0";

	private DIYColonyOrder diyColonyOrder = new DIYColonyOrder();
	private List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();
	private List<Charging> prcChargeList = new ArrayList<Charging>();
	private String[] jffsList;
	/**
	 * Location fields shared across instances and written only by the setDIYInfo overloads; qryAmt
	 * refuses to query while city or district is empty.
	 */
	private static String city = "";
	private static String district = "";
	private static String street = "";
	private static String streetNumber = "";
	private static String address = "";
	private static Double rtLon = null;
	private static Double rtLat = null;
	private AmtAdapter amtAdapter;
	/**
	 * Stays null until the first prepay reply arrives; for tariff "03", sumitDiyColony refuses to
	 * submit while it is null.
	 */
	ColonyChargePrepayAmt colonyChargePrepayAmt;
	private LatestReplyFilter prepayReplies = new LatestReplyFilter(); // 只用最近一次预付查询的回复
	private TextView xzcph;

	private TextView argement;

	private ListView carList;
	private CarAdapter adapter;

	private List<CarInfo> dataList;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// The platform requires window features to be requested before content is set, which is
		// why this runs in the pre-init hook.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Copies form state, location statics and the last prepay reply into diyColonyOrder, then
	 * uploads it. It returns early with a toast when tariff "03" has no prepay reply yet.
	 */
	private void sumitDiyColony() {
		// An empty mobile is sent when no account info is loaded.
		String sjhm = "";
		if (JdaApplication.acctResultInfo != null) {
			sjhm = JdaApplication.acctResultInfo.getMobile();
		}
		diyColonyOrder.setMobile(sjhm + "");
		diyColonyOrder.setCity(city);
		diyColonyOrder.setColonyType("02");
		diyColonyOrder.setCounty(district);
		// The name and the address are both the street, the street number and the free text from
		// bcdz joined together.
		String colonyOrderName = street + streetNumber + bcdz.getText().toString();
		diyColonyOrder.setColonyName("" + colonyOrderName);
		diyColonyOrder.setColonyAddr("" + colonyOrderName);
		diyColonyOrder.setRtLat(rtLat);
		diyColonyOrder.setRtLon(rtLon);
		diyColonyOrder.setOrderType("03");
		diyColonyOrder.setOrderMode("01");
		diyColonyOrder.setImerengecyFlag(isIMEFlag);
		diyColonyOrder.setColonyBgnTime(startTimeString);
		diyColonyOrder.setColonyEndTime(endTimeString);
		diyColonyOrder.setOrderTime(orderTimeString);
		diyColonyOrder.setColonyTimeExistsFlag("0");
		String ph = cph.getText().toString();
		// 车牌号设置为大写
		ph = ph.toUpperCase();
		diyColonyOrder.setLicenseNo("" + ph);
		diyColonyOrder.setElecMode("01");
		diyColonyOrder.setTariffType("" + jffsCode);
		// The entered value fills whichever plan field matches the tariff. Under "03" the energy
		// comes from the server's prepay reply, not from the user.
		if (jffsCode.equals("01")) {
			diyColonyOrder.setPlanChargingAmt("0");
			diyColonyOrder.setPlanChargingPq("" + jfxmnr.getText().toString());
			diyColonyOrder.setPlanChargingTimes("0");

		} else if (jffsCode.equals("02")) {
			diyColonyOrder.setPlanChargingAmt("0");
			diyColonyOrder.setPlanChargingPq("0");
			diyColonyOrder.setPlanChargingTimes("" + jfxmnr.getText().toString());

		} else if (jffsCode.equals("03")) {
			if (colonyChargePrepayAmt == null) {
				Toast.makeText(this, "正在查询费用，请稍候", Toast.LENGTH_SHORT).show();
				return;
			}
			diyColonyOrder.setPlanChargingAmt("" + jfxmnr.getText().toString());
			diyColonyOrder.setPlanChargingPq("" + colonyChargePrepayAmt.getPlanChargingPq());
			diyColonyOrder.setPlanChargingTimes("0");
		}

		// This total already includes any optional items toggled in AmtAdapter after the prepay
		// reply.
		diyColonyOrder.setPrepayTBal("" + intPrepayTBal);
		ArrayList<ChargeDet> returnChargeDetList = new ArrayList<ChargeDet>();
		// Collects each item whose needFlag is "1" and each whose chosenFlag is "1" into the
		// submitted list.
		for (int i = 0; i < prcChargeDetList.size(); i++) {
			String chosenFlag = prcChargeDetList.get(i).getChosenFlag();
			String needFlag = prcChargeDetList.get(i).getNeedFlag();
			if (needFlag != null && needFlag.equals("1")) {
				returnChargeDetList.add(prcChargeDetList.get(i));
			}
			if (chosenFlag != null && chosenFlag.equals("1")) {
				returnChargeDetList.add(prcChargeDetList.get(i));
			}

		}
		diyColonyOrder.setPrcChargeDetList(returnChargeDetList);
		diyColonyOrder.setPrcChargeList(prcChargeList);
		// The last argument 0 matches the handler case that calls toResult.
		UploadServices.submitDIYColonyOrder(this, handler, diyColonyOrder, 0);
	}

	/**
	 * Dispatches on msg.what: 0 carries the order reply, 1 a message string shown in a dialog, and
	 * 3 the prepay reply. Other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				DIYColonyOrder resultInfo = (DIYColonyOrder) msg.obj;
				toResult(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 3:
				ColonyChargePrepayAmt prepayInfo = (ColonyChargePrepayAmt) msg.obj;
				toResult3(prepayInfo);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 下单返回结果处理
	 * 
	 * @param resultInfo
	 *            返回的查询结果信息
	 */
	private void toResult(DIYColonyOrder resultInfo) {
		// Only a flag equal to "0" moves on to the payment screen. A null or any other value shows
		// the unfinished-order dialog instead.
		String existsUndoAppFlag = resultInfo.getExistsUndoAppFlag();
		if (existsUndoAppFlag != null && existsUndoAppFlag.equals("0")) {
			String appNo = resultInfo.getAppNo();
			Intent intent = new Intent(DIYClusterActivity.this, com.selmenix.android.autocar.wxapi.WXPayEntryActivity.class);
			intent.putExtra("flag", "10003");
			intent.putExtra("appNO", "" + appNo);
			// The amount passed on is whatever ysfy shows, which includes item toggles.
			intent.putExtra("money", "" + ysfy.getText());
			intent.putExtra("show", true);
			start_Activity(intent);
			finish();
			// Broadcast after finish so listeners on that action can refresh their order data.
			Intent orderIntent = new Intent("com.selmenix.android.fragment.order");
			sendBroadcast(orderIntent);
		} else {
			showAlerDialog("提示", "您有未完成订单", null);
		}

	}

	/**
	 * 下单返回结果处理
	 * 
	 * @param resultInfo
	 *            返回的查询结果信息
	 */
	private void toResult2(ColonyOrderInfo resultInfo) {
		String appNo = resultInfo.getAppNo();
		Intent intent = new Intent(DIYClusterActivity.this, com.selmenix.android.autocar.wxapi.WXPayEntryActivity.class);
		intent.putExtra("flag", "10003");
		intent.putExtra("appNO", "" + appNo);
		intent.putExtra("money", "" + ysfy.getText());
		intent.putExtra("show", true);
		start_Activity(intent);
		finish();
	}

	private double intPrepayTBal;

	/**
	 * 查询个人账户项，金额返回结果处理
	 * 
	 * @param resultInfo
	 *            返回的查询结果信息
	 */
	private void toResult3(ColonyChargePrepayAmt resultInfo) {
		// Storing the reply is what unlocks submission for tariff "03".
		colonyChargePrepayAmt = resultInfo;
		String prepayTBal = resultInfo.getPrepayTBal();
		String planChargingPq = resultInfo.getPlanChargingPq();
		prcChargeDetList = resultInfo.getPrcChargeDetList();
		prcChargeList = resultInfo.getPrcChargeList();
		// A null item list is replaced by an empty one, because AmtAdapter.getCount dereferences
		// it.
		if (prcChargeDetList == null) {
			prcChargeDetList = new ArrayList<ChargeDet>();
		}
		// Resets the running total to the server's value, which discards earlier local toggles.
		// Double.valueOf throws if the string is null or not numeric.
		intPrepayTBal = Double.valueOf(resultInfo.getPrepayTBal());
		ysfy.setText(resultInfo.getPrepayTBal());

		// Must follow the list replacement, since the adapter reads prcChargeDetList on each call.
		amtAdapter.notifyDataSetChanged();
		ycdl.setText(planChargingPq + "KWH");
		ysfy.setText(prepayTBal + "");
	}

	/**
	 * Clears the shown place and every location static, which leaves qryAmt refusing queries and
	 * submit rejecting the empty address.
	 */
	public static void setDIYInfo() {
		dd.setText("");
		city = "";
		district = "";
		street = "";
		streetNumber = "";
		address = "";
		rtLon = null;
		rtLat = null;
	}

	/**
	 * Updates the place view and the location statics. The province argument is not stored.
	 */
	public static void setDIYInfo(String city, String province, String street, String streetNumber, String district, String address, Double rtLon, Double rtLat) {
		String ddString = street + streetNumber;
		// When street plus street number is empty, the placeholder text is shown instead.
		if (ddString.equals("")) {
			dd.setText("选择地点");
		} else {
			dd.setText("" + ddString);
		}
		DIYClusterActivity.city = city;
		DIYClusterActivity.district = district;
		DIYClusterActivity.street = street;
		DIYClusterActivity.streetNumber = streetNumber;
		DIYClusterActivity.address = address;
		DIYClusterActivity.rtLon = rtLon;
		DIYClusterActivity.rtLat = rtLat;
	}

	/**
	 * Splits a "yyyyMMddHHmm" string into year, month, day, hour and minute.
	 */
	private String[] timeChange(String time) {
		String[] result = new String[5];
		try {
			String year = time.substring(0, 4);
			String month = time.substring(4, 6);
			String day = time.substring(6, 8);

			String hour = time.substring(8, 10);
			String minute = time.substring(10, 12);

			// Assignments happen only after all five substrings succeed, so input shorter than 12
			// characters leaves every element null.
			result[0] = year;
			result[1] = month;
			result[2] = day;
			result[3] = hour;
			result[4] = minute;
		} catch (Exception e) {
		}
		return result;
	}

	private long time2;

	/**
	 * Receives a 1-based month, because the caller has already added 1, and rebuilds both time
	 * strings with zero-padded fields.
	 */
	private void updateText(long date, int year, int month, int day, int hour) {

		time2 = date;

		saveTime = "" + year;
		viewTime = year + "-";

		if (month < 10) {
			saveTime += "0" + month;
			viewTime += "0" + month + "-";
		} else {
			saveTime += month;
			viewTime += month + "-";
		}

		if (day < 10) {
			saveTime += "0" + day;
			viewTime += "0" + day + " ";

		} else {
			saveTime += day;
			viewTime += day + " ";

		}

		if (hour < 10) {
			saveTime += "0" + hour;
			viewTime += "0" + hour + ":";

		} else {
			saveTime += hour;
			viewTime += hour + ":";

		}

		saveTime += "00";
		viewTime += "00";
		Log.e("Long", saveTime);
	}

	/**
	 * 提交数据校验
	 */
	private boolean checkSubmit() {
		boolean isOk = true;
		if (!tyxy.isChecked()) {
			// 协议
			Toast.makeText(this, "请确认服务协议", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else if (kssj_tv.getText().equals("选择时间")) {
			Toast.makeText(this, "开始时间未选择", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else if (jssj_tv.getText().equals("选择时间")) {
			Toast.makeText(this, "结束时间未选择", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else if (!checkTime()) {
			isOk = false;
		} else if (jfxmnr.getText().toString().equals("")) {
			Toast.makeText(this, "请输入充电金额", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else {
			String license = cph.getText().toString();
			// The plate must be exactly 7 characters; no other format check is made.
			if (license.length() != 7) {
				Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
				isOk = false;
			}
		}
		return isOk;
	}

	/**
	 * Fallback for pressing confirm before the wheel has ever changed: it fills both strings from
	 * the current hour with zeroed minutes.
	 */
	private void setSaveTime() {
		Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int y = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added to match updateText's input.
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DATE);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		viewTime = y + "-";
		saveTime = y + "";
		if (m < 10) {
			saveTime += "0" + m;
			viewTime += "0" + m + "-";
		} else {
			saveTime += m;
			viewTime += m + "-";
		}

		if (d < 10) {
			saveTime += "0" + d;
			viewTime += "0" + d + " ";
		} else {
			saveTime += d;
			viewTime += d + " ";
		}

		if (h < 10) {
			saveTime += "0" + h;
			viewTime += "0" + h + ":";

		} else {
			saveTime += h;
			viewTime += h + ":";
		}
		saveTime += "00";
		viewTime += "00";
	}

	@Override
	public void setContentView() {
		// Kept in view because initComponent looks every widget up inside it.
		view = getLayoutInflater().inflate(R.layout.activity_diy_cluster2, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		xzkssj = (LinearLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_7);
		xzjssj = (LinearLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_9);
		kssj_tv = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6);
		jssj_tv = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_8);

		jffs = (Spinner) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_data_not_exist);
		jfxmnr = (EditText) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);
		jfxm = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);

		xzdd = (RelativeLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_23);
		dd = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_24);
		ljyy = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_17);

		ycdl = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_13);
		ysfy = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_16);

		cph = (EditText) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_14);
		list_amt_lv = (ListViewForSV) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);

		sfjj = (ImageView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_30);

		bcdz = (EditText) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_delete);

		xzcph = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29);

		tyxy = (CheckBox) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_15);

		argement = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_locate_begin);
	}

	private String getState(boolean state) {
		return state ? "开" : "关";
	}

	@Override
	public void initData() {
		setTitle("集群DIY");
		// The time popup is built once here and reused for both the start and end fields.
		View popView = getLayoutInflater().inflate(R.layout.popup_window_time_wheel, null);
		mDateTimePicker = (DateTimePicker) popView.findViewById(R.id.date);
		mDateTimePicker.setVisibility(View.VISIBLE);
		qd = (Button) popView.findViewById(R.id.qd);
		qd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Long", "asdasd");
				if (isKssj) {
					// An empty saveTime means the wheel was never moved, so the current hour is
					// used.
					if (saveTime.equals("")) {
						setSaveTime();
					}
					kssj_tv.setText(viewTime);
					startTimeString = saveTime;
					String[] order = timeChange(saveTime);
					// The order date is the yyyyMMdd part of the start time.
					orderTimeString = order[0] + order[1] + order[2];
				} else {
					if (saveTime.equals("")) {
						Log.e("Long", "+++");
						setSaveTime();
					}
					jssj_tv.setText(viewTime);
					endTimeString = saveTime;
				}
				popupWindow.dismiss();
			}
		});

		View rl2 = popView.findViewById(R.id.rl2);
		View rl3 = popView.findViewById(R.id.rl3);
		rl2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		rl3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// A full-screen popup; background, outside-touchable and focusable together let outside
		// touches and the back key dismiss it.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		mDateTimePicker.setOnDateTimeChangedListener(new OnDateTimeChangedListener() {

			@Override
			public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
				// The picker's month goes straight into Calendar.MONTH and is shifted by 1 only
				// for the text, so the picker reports 0-based months. The minute argument is
				// ignored.
				DIYClusterActivity.this.mDate.set(Calendar.YEAR, year);
				DIYClusterActivity.this.mDate.set(Calendar.MONTH, month);
				DIYClusterActivity.this.mDate.set(Calendar.DATE, day);
				DIYClusterActivity.this.mDate.set(Calendar.HOUR_OF_DAY, hour);
				DIYClusterActivity.this.mDate.set(Calendar.MINUTE, 0);
				DIYClusterActivity.this.mDate.set(Calendar.SECOND, 0);

				updateText(mDate.getTimeInMillis(), year, month + 1, day, hour);
			}

		});

		// A single tariff entry. The spinner reports its initial selection, which triggers the
		// first prepay query.
		jffsList = new String[] { "金额计费" };
		ArrayAdapter<String> jffsArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, jffsList);
		jffsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jffs.setAdapter(jffsArrayAdapter);

		jffs.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (jffs.getSelectedItem().equals(jffsList[0])) {
					jfxm.setText("金额");
					jfxmnr.setHint("请输入金额（单位：元）");
					jffsCode = "03";
					qryAmt();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		jfxmnr.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, each keystroke included, sends a new prepay query, so replies for
				// older text can still be in flight.
				qryAmt();
			}
		});
		
		amtAdapter = new AmtAdapter();
		list_amt_lv.setAdapter(amtAdapter);
		dataList = new ArrayList<CarInfo>();
		
		// A transformation method changes only how text is drawn, not the stored text, so
		// sumitDiyColony uppercases the plate itself.
		cph.setTransformationMethod(new AllCapTransformationMethod());
		
	}
	
	/**
	 * Requires a non-empty city and district. An empty amount clears the item list and both totals
	 * locally and sends no query.
	 */
	private void qryAmt() {
		if (city != null && district != null && !city.equals("") && !district.equals("")) {
			if (jfxmnr.getText().toString().equals("")) {
				prcChargeDetList = new ArrayList<ChargeDet>();
				amtAdapter.notifyDataSetChanged();
				ycdl.setText("");
				ysfy.setText("");
			}else{
				ColonyChargePrepayAmt colonyChargePrepayAmt = new ColonyChargePrepayAmt();
				colonyChargePrepayAmt.setElecMode("01");
				colonyChargePrepayAmt.setTariffType("" + jffsCode);
				String xm = jfxmnr.getText().toString();
				colonyChargePrepayAmt.setPlanChargingPara("" + xm);
				colonyChargePrepayAmt.setColonyType("02");
				colonyChargePrepayAmt.setCity(city);
				colonyChargePrepayAmt.setCounty(district);
				// The request goes out with what 3 through prepayReplies, so the reply reaches
				// handler case 3 and then toResult3.
				DownloadService.qryColonyChargePrepayAmt(DIYClusterActivity.this, prepayReplies.next(handler, 3), colonyChargePrepayAmt, 3);

			}
		} else {
			Toast.makeText(this, "请先获取地址", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rows mirror prcChargeDetList, which is read on each call, so replacing that list and calling
	 * notifyDataSetChanged is enough to redraw.
	 */
	class AmtAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return prcChargeDetList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView.
			View view = getLayoutInflater().inflate(R.layout.listview_item_amt, null);
			TextView fymc = (TextView) view.findViewById(R.id.fymc);
			TextView fyje = (TextView) view.findViewById(R.id.fyje);
			final String amtTypeName = prcChargeDetList.get(position).getItemName();
			final String prepayAmt = prcChargeDetList.get(position).getPricingAmt();
			final ImageView option = (ImageView) view.findViewById(R.id.option);
			String needFlag = prcChargeDetList.get(position).getNeedFlag();
			final int positionFlag = position;
			option.setVisibility(View.GONE);

			// needFlag "1" shows a fixed, unclickable marker; "0" shows a toggle drawn from
			// chosenFlag; any other value, or null, hides the marker.
			if (needFlag != null && needFlag.equals("1")) {
				option.setVisibility(View.VISIBLE);
				option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_night_press);				
			} else if (needFlag != null && needFlag.equals("0")) {
				option.setVisibility(View.VISIBLE);
				if ("1".equals(prcChargeDetList.get(position).getChosenFlag())) {
					option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_press);
				} else {
					option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);
				}
				option.setClickable(true);
				option.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggling flips chosenFlag and moves intPrepayTBal by the item's price.
						// With a total of 50.0 and an item of 5.0, choosing gives 55.0 and
						// unchoosing returns 50.0.
						String chosenFlag = prcChargeDetList.get(positionFlag).getChosenFlag();
						if (chosenFlag != null && chosenFlag.equals("1")) {
							prcChargeDetList.get(positionFlag).setChosenFlag("0");
							option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);
							String pricingAmt = prcChargeDetList.get(positionFlag).getPricingAmt();
							double amt = Double.valueOf(pricingAmt);
							intPrepayTBal = intPrepayTBal - amt;
							ysfy.setText("" + intPrepayTBal);
							if (prcChargeList != null) {
								// The first price entry carries the running total so that the
								// submitted list matches what ysfy shows.
								prcChargeList.get(0).setPricingAmt(intPrepayTBal);
							}
							
							if (prcChargeDetList.get(positionFlag).getChargeItemCode().equals("0304")) {
								isIMEFlag = "0";
								
							}
						} else {
							prcChargeDetList.get(positionFlag).setChosenFlag("1");
							option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_press);
							String pricingAmt = prcChargeDetList.get(positionFlag).getPricingAmt();
							double amt = Double.valueOf(pricingAmt);
							intPrepayTBal = intPrepayTBal + amt;
							ysfy.setText("" + intPrepayTBal);
							if (prcChargeList != null) {
								prcChargeList.get(0).setPricingAmt(intPrepayTBal);

							}
							if (prcChargeDetList.get(positionFlag).getChargeItemCode().equals("0304")) {
								isIMEFlag = "1";
							}
						}
					}
				});
			} else {
				option.setVisibility(View.GONE);
			}

			fymc.setText("" + amtTypeName);
			fyje.setText("" + prepayAmt);
			View line = view.findViewById(R.id.line);
			// The last row hides its separator line.
			if (position == prcChargeDetList.size() - 1) {
				line.setVisibility(View.INVISIBLE);
			}
			return view;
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
	public void setListener() {
		// Every view here shares onClick, which switches on the view id.
		xzkssj.setOnClickListener(this);
		xzjssj.setOnClickListener(this);
		xzdd.setOnClickListener(this);
		ljyy.setOnClickListener(this);
		sfjj.setOnClickListener(this);
		xzcph.setOnClickListener(this);
		argement.setOnClickListener(this);
	}

	/**
	 * 设置时间
	 */
	private void setTime() {
		// Resets mDate and the wheel to now each time before the popup opens, so the popup never
		// keeps the previous choice.
		Date date = new Date(System.currentTimeMillis());
		time2 = System.currentTimeMillis();
		mDate.setTime(date);
		mDateTimePicker.setDate(date);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_7:
			isKssj = true;
			setTime();
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_9:
			setTime();
			isKssj = false;
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_17:
			// The address is filled only by setDIYInfo, so submitting needs a chosen location
			// first.
			if (address.equals("")) {
				Toast.makeText(this, "请设置地址", Toast.LENGTH_SHORT).show();
			} else if (checkSubmit()) {
				sumitDiyColony();

			}
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_23:
			// Opens the map activity used for picking a point.
			Intent intent = new Intent();
			intent.setClass(this, DIYClusterPointMapActivity.class);
			startActivity(intent);
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29:
			if (JdaApplication.acctResultInfo != null) {
				Log.e("Long", "----------");
				// An empty or missing account list leads to the toast; otherwise a new plate popup
				// is built and shown.
				List<CarInfo> dataList = JdaApplication.acctResultInfo.getQueryList2();
				if (dataList == null || dataList.size() == 0) {
					this.dataList = new ArrayList<CarInfo>();
				} else {
					this.dataList = dataList;
				}
				if (this.dataList == null || this.dataList.size() == 0) {
					Toast.makeText(this, "您还未维护车牌号", Toast.LENGTH_SHORT).show();
				} else {
					setCarPop();
					popupCar.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			}
			break;
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_30:
			// Flips isIMEFlag and swaps the icon. The same flag is also changed by toggling item
			// "0304" in AmtAdapter.
			if (isIMEFlag.equals("0")) {
				isIMEFlag = "1";
				sfjj.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left);

			} else {
				isIMEFlag = "0";
				sfjj.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_inferry_s);

			}
			break;
		case com.baidu.navisdk.R.string.nsdk_string_cruise_locate_begin:
			Intent agreementIntent = new Intent(this, AgreementActivity.class);
			agreementIntent.putExtra("argee", AgreementActivity.colony);
			start_Activity(agreementIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the displayed texts back into dates. The end must be strictly after the start and no
	 * more than 6 hours later, which is 21,600,000 ms.
	 */
	private boolean checkTime() {
		boolean isOk = true;
		String kssj = kssj_tv.getText().toString();
		String jssj = jssj_tv.getText().toString();
		// the displayed times use 24-hour hours
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date1;
		Date date2;
		try {
			date1 = df.parse(kssj);
			date2 = df.parse(jssj);
		} catch (ParseException e) {
			e.printStackTrace();
			Toast.makeText(this, "时间格式不正确", Toast.LENGTH_SHORT).show();
			return false;
		}
		long startTime = date1.getTime();
		long endTime = date2.getTime();
		if (endTime <= startTime) {
			isOk = false;
			Toast.makeText(this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
		} else if (endTime - startTime > 1000 * 60 * 60 * 6) {
			isOk = false;
			Toast.makeText(this, "时间间隔不能大于6小时", Toast.LENGTH_SHORT).show();
		}
		return isOk;
	}

	/**
	 * Builds a new popup around dataList on each call. Picking a row copies its license number
	 * into cph and closes the popup.
	 */
	private void setCarPop() {
		View view = getLayoutInflater().inflate(R.layout.pop_car, null);
		RelativeLayout mb = (RelativeLayout) view.findViewById(R.id.mb);
		mb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupCar != null) {
					popupCar.dismiss();
				}
			}
		});
		carList = (ListView) view.findViewById(R.id.car_list);
		adapter = new CarAdapter(this, dataList);
		carList.setAdapter(adapter);
		popupCar = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		carList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cph.setText("" + dataList.get(position).getLicenseNo());
				if (popupCar != null) {
					popupCar.dismiss();
				}
			}
		});

	}
}
