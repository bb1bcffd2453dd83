/*
 * Runs the cluster charging reservation screen, in either join mode for a time slot passed in by
 * the caller or create mode where the user picks start and end times. Charge amount edits send
 * prepay queries whose replies refill the fee list and totals. In create mode, booking first asks
 * the server whether a cluster already covers that slot, then either creates one or offers the
 * existing ones to join. Every reply comes back through one Handler, keyed by the message code
 * each service call was given. A successful submit hands the appNo and prepay total to
 * WXPayEntryActivity and closes this screen.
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
import android.view.Display;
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
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.adapter.CarAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CarInfo;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.ColonyChargePrepayAmt;
import com.selmenix.android_new_energy_car.domain.ColonyOrderInfo;
import com.selmenix.android_new_energy_car.domain.ExistColony;
import com.selmenix.android_new_energy_car.domain.ExistColonyListInfo;
import com.selmenix.android_new_energy_car.domain.FixedColonyOrder;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.LatestReplyFilter;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.selmenix.android_new_energy_car.widget.date.WheelMain;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker.OnDateTimeChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 集群预约
 */
public class ClusterReservationActivity extends BaseFinalActivity {
	static final int tOne = 0;
	static final int tTwo = 1;

	/**
	 * Root of the inflated layout, set in setContentView; initComponent and the methods after it
	 * look up their widgets from it.
	 */
	View view = null;
	// 集群点服务数据相应的Info
	private ColonyOrderInfo colonyOrderInfo = new ColonyOrderInfo();
	// 定点集群实体类
	private FixedColonyOrder fixedColonyOrder = new FixedColonyOrder();

	// 集群点id
	private String colonyNo = "";
	/**
	 * Start, end and order times as sent to the server: start and end are yyyyMMddHHmm, order time
	 * is the first eight characters (yyyyMMdd) of the start.
	 */
	private String startTimeString = "";
	private String endTimeString = "";
	private String orderTimeString = "";
	private TextView kssj_tv;
	private TextView jssj_tv;
	private LinearLayout xzkssj;
	private LinearLayout xzjssj;
	private Spinner jffs;
	private PopupWindow popupWindow;
	private TextView jfxm;
	private EditText jfxmnr;
	private TextView ycdl;
	private TextView jbzj;
	private TextView ysfy;
	private TextView bzj;
	private CheckBox tyxy;
	private EditText cph;
	private TextView ljyy;
	private ListViewForSV list_amt_lv;
	private Button qd;
	/**
	 * Holds the picker's latest choice; minutes and seconds are forced to zero before it is read.
	 */
	private Calendar mDate = Calendar.getInstance();
	private long time2;
	/**
	 * Tells the shared time popup's confirm button whether it is filling the start field (true) or
	 * the end field (false).
	 */
	private boolean isKssj = true;
	/**
	 * Display form (yyyy-MM-dd HH:00) and server form (yyyyMMddHH00) of the last picked time. Both
	 * pickers share them and they are never cleared, so confirming without moving the picker
	 * reuses the previous value.
	 */
	private String viewTime = "";
	private String saveTime = "";
	private ListView yczjq_lv;
	private List<ExistColony> queryList = new ArrayList<ExistColony>();
	private PopupWindow popupWindowCzhq;
	private Button fh;
	private TextView dd_tv;
	/**
	 * Set by newTjyydd to "0" for joinFlag "01" and "1" otherwise, so toResult can choose its
	 * toast.
	 */
	private String tjFlag = "";
	private CarAdapter carAdapter;
	private List<CarInfo> dataList;
	private PopupWindow popupCar;
	private ListView carList;
	/**
	 * Tariff code sent with prepay queries and orders; the spinner offers only one entry, which
	 * sets it to "03".
	 */
	private String jffsCode = "03";
	/**
	 * Last prepay reply; checkSubmit refuses to submit while this is still null.
	 */
	private ColonyChargePrepayAmt chargePrepayAmt;
	private LatestReplyFilter prepayReplies = new LatestReplyFilter(); // 只用最近一次预付查询的回复
	/**
	 * Fee rows from the last prepay reply, shown by AmtAdapter and filtered into the order by
	 * newTjyydd. Element 0 of prcChargeList receives the running total whenever an optional fee is
	 * toggled.
	 */
	List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();
	List<Charging> prcChargeList = new ArrayList<Charging>();
	/**
	 * Running prepay total: reset from each prepay reply, then raised or lowered as optional fees
	 * are toggled, and sent as the order's prepay balance.
	 */
	private double intPrepayTBal;
	private TextView xzcph;
	private TextView argement;
	String[] jffsList;

	// 创建新订单，回显结果

	Handler handler = new Handler() {
		// Routes service replies by what: 0 is the submit result, 1 a message string for a dialog,
		// 2 the existing-cluster check and 3 the prepay amount. These codes match the last
		// argument of each service call in this class.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				FixedColonyOrder resultInfo = (FixedColonyOrder) msg.obj;
				toResult(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 2:
				ExistColonyListInfo resultInfo2 = (ExistColonyListInfo) msg.obj;
				toResult2(resultInfo2);
				break;
			case 3:
				ColonyChargePrepayAmt resultInfo3 = (ColonyChargePrepayAmt) msg.obj;
				toResult3(resultInfo3);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Rebuilds the plate popup on each open from the current dataList. Tapping the backdrop closes
	 * it; tapping a row copies that car's licence number into cph and closes it.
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

		carAdapter = new CarAdapter(this, dataList);
		carList.setAdapter(carAdapter);
		// 车牌选择弹窗
		popupCar = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		carList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cph.setText("" + dataList.get(position).getLicenseNo());
				if (popupCar != null) {
					popupCar.dismiss();
				}
			}
		});

	}

	/**
	 * Stores the reply so checkSubmit can proceed and resets intPrepayTBal from the server total,
	 * which drops any earlier fee toggles. A null detail list becomes empty so AmtAdapter.getCount
	 * stays usable.
	 */
	private void toResult3(ColonyChargePrepayAmt resultInfo) {
		chargePrepayAmt = resultInfo;
		resultInfo.getPrepayTBal();
		resultInfo.getPlanChargingPq();
		prcChargeDetList = resultInfo.getPrcChargeDetList();
		prcChargeList = resultInfo.getPrcChargeList();
		if (prcChargeDetList == null) {
			prcChargeDetList = new ArrayList<ChargeDet>();
		}
		intPrepayTBal = Double.valueOf(resultInfo.getPrepayTBal());
		ysfy.setText(resultInfo.getPrepayTBal() + "元");
		ycdl.setText(resultInfo.getPlanChargingPq() + "KWH");
		amtAdapter.notifyDataSetChanged();
	}

	/**
	 * initData sets this to 1 before calling createJq, so createJq uses the DateTimePicker branch;
	 * 0 would select the wheel picker.
	 */
	private int whitchTimer;

	/**
	 * Builds saveTime and viewTime with zero-padded fields and fixed ":00" minutes. For example,
	 * month 3, day 5 and hour 9 append 030509 and then 00 to saveTime, and -03-05 09:00 to
	 * viewTime. Callers pass the month already 1-based.
	 */
	private void updateText(long date, int year, int month, int day, int hour) {
		time2 = date;

		saveTime = "" + year;
		viewTime = year + "-";

		if (month < 10) {
			saveTime = saveTime + "0" + month;
			viewTime = viewTime + "0" + month + "-";
		} else {
			saveTime = saveTime + "" + month;
			viewTime = viewTime + "" + month + "-";
		}

		if (day < 10) {

			saveTime = saveTime + "0" + day;
			viewTime = viewTime + "0" + day + " ";

		} else {
			saveTime = saveTime + "" + day;
			viewTime = viewTime + "" + day + " ";
		}

		if (hour < 10) {
			saveTime = saveTime + "0" + hour;
			viewTime = viewTime + "0" + hour + ":";

		} else {
			saveTime = saveTime + "" + hour;
			viewTime = viewTime + "" + hour + ":";
		}

		saveTime = saveTime + "00";

		viewTime = viewTime + "00";

		Log.e("Long", saveTime);
	}

	/**
	 * Create-mode branch after the existence check. "0" (no cluster in that slot) validates and
	 * creates with joinFlag "01". "1" opens the popup listing the clusters returned, whose join
	 * buttons submit "02". Any other value or null only shows an error toast.
	 */
	private void toResult2(ExistColonyListInfo resultInfo) {
		String isExists = resultInfo.getColonyTimeExists();
		if (isExists != null && isExists.equals("0")) {
			if (checkSubmit()) {
				newTjyydd("01");
			}
		} else if (isExists != null && isExists.equals("1")) {
			popupWindowCzhq.showAtLocation(ljyy, Gravity.CENTER, 0, 0);
			queryList = resultInfo.getDetaillist();
			Log.e("Long", "queryList" + queryList);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "服务端传回的数据有误", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Fallback when a time is confirmed without touching the picker: it formats the current date
	 * and hour exactly as updateText does, with minutes fixed at 00.
	 */
	private void setSaveTime() {
		Date date = new Date(System.currentTimeMillis());

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		viewTime = y + "-";

		saveTime = "" + y;
		if (m < 10) {
			saveTime = saveTime + "0" + m;
			viewTime = viewTime + "0" + m + "-";
		} else {
			saveTime = saveTime + "" + m;
			viewTime = viewTime + "" + m + "-";
		}

		if (d < 10) {

			saveTime = saveTime + "0" + d;
			viewTime = viewTime + "0" + d + " ";

		} else {
			saveTime = saveTime + "" + d;
			viewTime = viewTime + "" + d + " ";
		}

		if (h < 10) {
			saveTime = saveTime + "0" + h;
			viewTime = viewTime + "0" + h + ":";

		} else {
			saveTime = saveTime + "" + h;
			viewTime = viewTime + "" + h + ":";
		}

		saveTime = saveTime + "00";

		viewTime = viewTime + "00";
	}

	/**
	 * existsUndoAppFlag "0" means the order went through; anything else, including null, shows the
	 * unfinished-order dialog instead.
	 */
	private void toResult(FixedColonyOrder resultInfo) {
		// 判断是否有未完成的订单
		Log.e("Long", "resultInfo:" + resultInfo);
		String existsUndoAppFlag = resultInfo.getExistsUndoAppFlag();
		if (existsUndoAppFlag != null && existsUndoAppFlag.equals("0")) {
			if (tjFlag.equals("0")) {
				Toast.makeText(this, "已创建集群点", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "已加入集群点", Toast.LENGTH_SHORT).show();
			}

			Intent intent = new Intent();
			intent.setClass(this, WXPayEntryActivity.class);
			intent.putExtra("flag", "10003");
			intent.putExtra("appNO", "" + resultInfo.getAppNo());
			intent.putExtra("show", true);
			// Removes the trailing unit character from the prepay label, so "55.0元" is passed as
			// money "55.0".
			String string = ysfy.getText().toString();
			intent.putExtra("money", ""
					+ string.substring(0, string.length() - 1));

			// The payment screen is started before this activity finishes, and the broadcast then
			// asks the order list to refresh.
			start_Activity(intent);
			finish();
			// 刷新订单
			Intent intent2 = new Intent("com.selmenix.android.fragment.order");
			sendBroadcast(intent2);

		} else {
			showAlerDialog("提示", "您有未完成订单", null);
		}

	}

	/**
	 * Runs before the layout exists; the window feature must be requested before content is set,
	 * and the address is kept for dd_tv in initData.
	 */
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		address = getIntent().getStringExtra("address");
	}

	private String address;
	private String city, county, colonyType;

	/**
	 * Reads the city, county and colonyType extras that qryAmt later sends, then inflates and
	 * installs the layout that initComponent searches.
	 */
	@Override
	public void setContentView() {
		city = getIntent().getStringExtra("city");
		county = getIntent().getStringExtra("county");
		colonyType = getIntent().getStringExtra("colonyType");
		Log.e("Long", "colonyType:" + colonyType);
		view = getLayoutInflater().inflate(R.layout.activity_cluster_reservation3,
				null);

		setContainerView(view);

	}

	/**
	 * Binds every widget field from view; initData, createJq and the adapters depend on these
	 * being set first.
	 */
	@Override
	public void initComponent(Bundle savedInstanceState) {
		kssj_tv = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6);
		jssj_tv = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_8);
		ljyy = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_17);

		xzkssj = (LinearLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_7);
		xzjssj = (LinearLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_9);
		jffs = (Spinner) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_data_not_exist);
		jfxmnr = (EditText) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);
		jfxm = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);
		ycdl = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_13);
		jbzj = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_18);
		ysfy = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_16);
		bzj = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_19);
		tyxy = (CheckBox) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_15);
		cph = (EditText) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_14);
		list_amt_lv = (ListViewForSV) view
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);
		dd_tv = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_24);

		xzcph = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29);
		argement = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_locate_begin);

	}

	private String flag;

	/**
	 * Flag "0" opens join mode with the caller's fixed times; any other value opens create mode,
	 * which builds the time popups. The startTime and endTime extras are expected as yyyyMMddHHmm
	 * for timeChange.
	 */
	@Override
	public void initData() {
		setTitle("集群预约");
		// 时间选择
		whitchTimer = 1;
		// 确定选择集群点还是创建集群点
		flag = getIntent().getStringExtra("Flag");
		startTimeString = getIntent().getStringExtra("startTime");
		endTimeString = getIntent().getStringExtra("endTime");
		colonyNo = getIntent().getStringExtra("colonyNo");

		// orderTimeString is the yyyyMMdd part of the start. If startTime is too short, all parts
		// stay null, giving "nullnullnull".
		String[] kssj = timeChange(startTimeString);
		orderTimeString = kssj[0] + kssj[1] + kssj[2];
		String[] jssj = timeChange(endTimeString);

		if (flag.equals("0")) {
			Log.e("Long", "flag" + flag);
			JoinJq(kssj, jssj);
		} else {
			Log.e("Long", "flag" + flag);
			createJq();
		}
		// Book button. In join mode it validates and submits "02" directly; in create mode it
		// first asks the server whether the slot already has a cluster, and the reply arrives as
		// what 2.
		ljyy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checked = tyxy.isChecked();
				if (checked) {
					if (flag.equals("0")) {
						if (checkSubmit()) {
							newTjyydd("02");
						}
					} else {
						pdsjdsfjj();
					}
				} else {
					Toast.makeText(ClusterReservationActivity.this, "请先同意服务协议",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		jffsList = new String[] { "金额计费" };

		ArrayAdapter<String> jffsArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, jffsList);
		jffsArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jffs.setAdapter(jffsArrayAdapter);
		// Android also reports the initial selection here, so qryAmt runs once after layout; it
		// sends nothing while the amount is empty.
		jffs.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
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
		// Each edit re-queries the prepay amount. Clearing the field empties the fee list and
		// totals locally without asking the server.
		jfxmnr.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (jfxmnr.getText().toString().equals("")) {
					prcChargeDetList = new ArrayList<ChargeDet>();
					amtAdapter.notifyDataSetChanged();
					ycdl.setText("");
					ysfy.setText("");
				} else {
					qryAmt();
				}

			}
		});
		dd_tv.setText("" + address);
		// The adapter is created only after the listeners above are registered; they call
		// amtAdapter.notifyDataSetChanged only when text changes or replies arrive, which happens
		// later.
		amtAdapter = new AmtAdapter();
		list_amt_lv.setAdapter(amtAdapter);

		// 选择车牌

		xzcph.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cars come from the logged-in account; with no account nothing happens, and with
				// an empty list a toast replaces the popup.
				if (JdaApplication.acctResultInfo != null) {

					List<CarInfo> dataList = JdaApplication.acctResultInfo
							.getQueryList2();
					if (dataList == null || dataList.size() == 0) {
						ClusterReservationActivity.this.dataList = new ArrayList<CarInfo>();
					} else {
						ClusterReservationActivity.this.dataList = dataList;
					}

					if (ClusterReservationActivity.this.dataList == null
							|| ClusterReservationActivity.this.dataList.size() == 0) {
						Toast.makeText(ClusterReservationActivity.this,
								"您还未维护车牌号", Toast.LENGTH_SHORT).show();
					} else {
						setCarPop();
						popupCar.showAtLocation(v, Gravity.CENTER, 0, 0);
					}
				}
			}
		});
	}

	/**
	 * Parses both labels as yyyy-MM-dd HH:mm and requires end after start by at most 6 hours
	 * (21,600,000 ms). Equal times are rejected, exactly 6 hours passes, and 6 hours 1 minute
	 * fails.
	 */
	private boolean checkTime() {

		String kssj = kssj_tv.getText().toString();
		String jssj = jssj_tv.getText().toString();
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
			Toast.makeText(this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
			return false;
		} else if (endTime - startTime > (6 * 60 * 60 * 1000)) {
			Toast.makeText(this, "时间间隔不能大于6小时", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;

	}

	/**
	 * Builds a prepay query from the amount text, tariff code and the region and type extras;
	 * empty text sends nothing.
	 */
	private void qryAmt() {
		String xm = jfxmnr.getText().toString();
		if (xm != null && !xm.equals("")) {

			ColonyChargePrepayAmt colonyChargePrepayAmt = new ColonyChargePrepayAmt();
			colonyChargePrepayAmt.setElecMode("01");
			colonyChargePrepayAmt.setTariffType("" + jffsCode);
			colonyChargePrepayAmt.setPlanChargingPara("" + xm);
			colonyChargePrepayAmt.setColonyType("" + colonyType);
			colonyChargePrepayAmt.setCity(city);
			colonyChargePrepayAmt.setCounty(county);
			// The target handler is obtained from prepayReplies.next instead of passing handler
			// directly, and the reply is handled as what 3 by toResult3.
			DownloadService.qryColonyChargePrepayAmt(this, prepayReplies.next(handler, 3),
					colonyChargePrepayAmt, 3);
		}
	}

	/**
	 * Lists fee rows from prcChargeDetList. needFlag "1" rows show a fixed marker and are always
	 * submitted. "0" rows can be toggled and are submitted only when chosen. "2" rows show no
	 * marker.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each row's
			// click listener and marker always match its current position.
			View view = getLayoutInflater().inflate(R.layout.listview_item_amt,
					null);

			TextView fymc = (TextView) view.findViewById(R.id.fymc);
			TextView fyje = (TextView) view.findViewById(R.id.fyje);
			final ImageView option = (ImageView) view.findViewById(R.id.option);
			String amtTypeName = prcChargeDetList.get(position).getItemName();
			String prepayAmt = prcChargeDetList.get(position).getPricingAmt();
			String needFlag = prcChargeDetList.get(position).getNeedFlag();

			fymc.setText("" + amtTypeName);
			fyje.setText("" + prepayAmt);
			View line = view.findViewById(R.id.line);

			final int positionFlag = position;

			option.setVisibility(View.GONE);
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
				// Toggling moves the row's amount in or out of intPrepayTBal and mirrors the total
				// into the label and prcChargeList element 0. For example, a total of 50 with an
				// optional fee of 5 becomes 55 when chosen and 50 again when cleared.
				option.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String chosenFlag = prcChargeDetList.get(positionFlag)
								.getChosenFlag();
						if (chosenFlag != null && chosenFlag.equals("1")) {
							prcChargeDetList.get(positionFlag).setChosenFlag(
									"0");
							option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);
							String pricingAmt = prcChargeDetList.get(
									positionFlag).getPricingAmt();
							double amt = Double.valueOf(pricingAmt);
							intPrepayTBal -= amt;
							ysfy.setText(intPrepayTBal + "元");
							prcChargeList.get(0).setPricingAmt(intPrepayTBal);
						} else {
							prcChargeDetList.get(positionFlag).setChosenFlag(
									"1");
							String pricingAmt = prcChargeDetList.get(
									positionFlag).getPricingAmt();
							option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_press);
							double amt = Double.valueOf(pricingAmt);
							intPrepayTBal += amt;
							ysfy.setText(intPrepayTBal + "元");
							prcChargeList.get(0).setPricingAmt(intPrepayTBal);
						}

					}
				});
			} else if (needFlag != null && needFlag.equals("2")) {
				option.setVisibility(View.GONE);
			}
			// The last row hides its divider.
			if (position == prcChargeDetList.size() - 1) {
				line.setVisibility(View.INVISIBLE);
			}
			return view;
		}
	}

	private DateTimePicker mDateTimePicker;
	private View timePicker1;
	private WheelMain wheelMain;

	// 加入集群点
	private void JoinJq(String[] startTime, String[] endTime) {
		// Join mode hides the two views at these ids and shows the caller's times as fixed labels;
		// the time-picker popups are never built in this mode.
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_26)
				.setVisibility(View.GONE);
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_27)
				.setVisibility(View.GONE);
		kssj_tv.setText(startTime[0] + "-" + startTime[1] + "-" + startTime[2]
				+ " " + startTime[3] + ":" + startTime[4]);
		jssj_tv.setText(endTime[0] + "-" + endTime[1] + "-" + endTime[2] + " "
				+ endTime[3] + ":" + endTime[4]);
	}

	/**
	 * Builds the time popup shared by the start and end pickers and the popup listing existing
	 * clusters. It also makes both time selectors visible and clickable. toResult2 relies on
	 * popupWindowCzhq and adapter, which only this method creates.
	 */
	private void createJq() {

		// 时间选择弹框
		View popView = getLayoutInflater().inflate(
				R.layout.popup_window_time_wheel, null);
		timePicker1 = popView.findViewById(R.id.timePicker1);
		mDateTimePicker = (DateTimePicker) popView.findViewById(R.id.date);
		qd = (Button) popView.findViewById(R.id.qd);
		qd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// On confirm, the current saveTime goes to the start or end field. A confirmed
				// start also refreshes orderTimeString from its yyyyMMdd part.
				if (isKssj) {
					if (saveTime.equals("")) {
						Log.e("Long", "+++");
						setSaveTime();
					}
					kssj_tv.setText(viewTime);
					startTimeString = saveTime;
					// 开始时间
					String[] order = timeChange(saveTime);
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
		if (whitchTimer == 0) {
			timePicker1.setVisibility(View.VISIBLE);
			mDateTimePicker.setVisibility(View.GONE);
			Display mDisplay = getWindowManager().getDefaultDisplay();
			int W = mDisplay.getWidth();
			int H = mDisplay.getHeight();
			wheelMain = new WheelMain(timePicker1);
			if (W > H) {
				W = H;
			}
			// The smaller screen dimension is used so the wheel size is the same in either
			// orientation.
			int size = (int) ((W - 460) / 7.2);
			wheelMain.size = size;

		} else {
			timePicker1.setVisibility(View.GONE);
			mDateTimePicker.setVisibility(View.VISIBLE);

			mDateTimePicker
					.setOnDateTimeChangedListener(new OnDateTimeChangedListener() {
						@Override
						public void onDateTimeChanged(DateTimePicker view,
								int year, int month, int day, int hour,
								int minute) {
							mDate.set(Calendar.YEAR, year);
							mDate.set(Calendar.MONTH, month);
							mDate.set(Calendar.DAY_OF_MONTH, day);
							mDate.set(Calendar.HOUR_OF_DAY, hour);
							mDate.set(Calendar.MINUTE, 0);
							mDate.set(Calendar.SECOND, 0);
							// The picker's month goes into Calendar.MONTH unchanged, so it is
							// zero-based; updateText is given month + 1 for display and saving.
							updateText(mDate.getTimeInMillis(), year,
									month + 1, day, hour);
						}
					});
		}

		// Seeds the picker with now, so it opens on the current date.
		Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int d = calendar.get(Calendar.DAY_OF_MONTH);

		if (whitchTimer == 0) {
			wheelMain.initDateTimePicker(y, m, d);
		} else {
			time2 = System.currentTimeMillis();

			mDate.setTime(date);
			mDateTimePicker.setDate(date);
		}

		// The background drawable, outside touch and focus together let a tap outside or the back
		// key close the popup.
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		// 设置背景显示
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		xzkssj.setVisibility(View.VISIBLE);
		xzjssj.setVisibility(View.VISIBLE);

		xzkssj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isKssj = true;
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

		xzjssj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isKssj = false;
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

		// 已存在充电店集群弹窗
		View czjqView = getLayoutInflater().inflate(
				R.layout.popup_window_czjq, null);
		// Closes the existing-cluster list without joining, leaving the user on the form.
		fh = (Button) czjqView.findViewById(R.id.fh);
		fh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindowCzhq.dismiss();
			}
		});
		yczjq_lv = (ListView) czjqView.findViewById(R.id.yczjq_lv);
		popupWindowCzhq = new PopupWindow(czjqView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindowCzhq.setBackgroundDrawable(new BitmapDrawable());
		popupWindowCzhq.setOutsideTouchable(true);
		popupWindowCzhq.setFocusable(true);

		adapter = new JqAdapter();
		yczjq_lv.setAdapter(adapter);
	}

	/**
	 * Shows each existing cluster as month/day and a start~end hour range with its joined count.
	 * Its join button copies that cluster's times into the order fields and submits "02". colonyNo
	 * is not changed here, so the order keeps the one from the intent.
	 */
	class JqAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return queryList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.listview_cluster_point_details, null);
			TextView sj = (TextView) view.findViewById(R.id.sj);
			TextView rs = (TextView) view.findViewById(R.id.rs);
			TextView ljjr = (TextView) view.findViewById(R.id.ljjr);

			final String kssj = queryList.get(position).getColonyBgnTime();
			Log.e("Long", "kssj" + kssj);
			final String jssj = queryList.get(position).getColonyEndTime();
			Log.e("Long", "jssj" + jssj);

			final String jrrs = queryList.get(position).getJoinNumber();
			final String[] startTime = timeChange(kssj);
			final String[] endTime = timeChange(jssj);

			sj.setText(startTime[1] + "月" + startTime[2] + "日　" + startTime[3]
					+ ":" + startTime[4] + "~" + endTime[3] + ":" + endTime[4]);
			rs.setText("(已加入" + jrrs + "人)");
			ljjr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startTimeString = kssj;
					endTimeString = jssj;
					orderTimeString = startTime[0] + startTime[1]
							+ startTime[2];
					if (checkSubmit()) {
						newTjyydd("02");
					}
				}
			});
			return view;
		}

	}

	private JqAdapter adapter;
	private AmtAdapter amtAdapter;

	// 判断该时间段是否存在集群点
	private void pdsjdsfjj() {
		// Sends the current colonyNo and chosen times; the reply is handled as what 2 by
		// toResult2.
		ExistColonyListInfo existColonyListInfo = new ExistColonyListInfo();
		existColonyListInfo.setColonyNo(colonyNo);
		existColonyListInfo.setStartTime(startTimeString);
		existColonyListInfo.setEndTime(endTimeString);
		existColonyListInfo.setOrderTime(orderTimeString);
		DownloadService.qryExistColonyList(this, handler, existColonyListInfo,
				2);

	}

	/**
	 * Checks in order: agreement, start label, end label, time range, amount, prepay reply, plate.
	 * Only the first failure shows a toast. The plate must be exactly 7 characters long.
	 */
	private boolean checkSubmit() {
		boolean isOk = true;
		// 判断时间是否冲突，判断金额，判断车牌号
		boolean checked = tyxy.isChecked();
		if (!checked) {
			Toast.makeText(this, "请确认服务协议", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else if (kssj_tv.getText().equals("选择时间")) {
			Toast.makeText(this, "开始时间未选择", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else if (jssj_tv.getText().equals("选择时间")) {
			Toast.makeText(this, "结束时间未选择", Toast.LENGTH_SHORT).show();
			isOk = false;
		} else {
			boolean checkTime = checkTime();
			if (!checkTime) {
				isOk = false;
			} else {
				String amt = jfxmnr.getText().toString();
				if (amt.equals("")) {
					Toast.makeText(this, "请输入充电金额", Toast.LENGTH_SHORT).show();
					isOk = false;
				} else if (chargePrepayAmt == null) {
					Toast.makeText(this, "充电金额查询中，请稍候", Toast.LENGTH_SHORT).show();
					isOk = false;
				} else {
					String license = cph.getText().toString();
					if (license.length() != 7) {
						Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT)
								.show();
						isOk = false;
					}
				}
			}
		}
		return isOk;
	}

	/**
	 * Fills the shared fixedColonyOrder from the form and the last prepay reply. joinFlag "01" is
	 * used when no cluster exists in the slot and "02" when joining. The result returns as what 0
	 * and is handled by toResult.
	 */
	private void newTjyydd(String joinFlag) {
		// 手机号
		String sjhm = "";
		if (JdaApplication.acctResultInfo != null) {
			sjhm = JdaApplication.acctResultInfo.getMobile();
		}
		// 操作标识
		fixedColonyOrder.setJoinFlag(joinFlag);
		tjFlag = joinFlag.equals("01") ? "0" : "1";
		fixedColonyOrder.setMobile("" + sjhm);

		fixedColonyOrder.setOrderType("03");
		// 下单方式
		fixedColonyOrder.setOrderMode("01");
		fixedColonyOrder.setColonyNo(colonyNo);
		// 集群点开始时间
		fixedColonyOrder.setColonyBgnTime(startTimeString);
		// 集群点结束时间
		fixedColonyOrder.setColonyEndTime(endTimeString);
		// 集群点进站时间
		fixedColonyOrder.setOrderTime(orderTimeString);
		// The plate is upper-cased here because AllCapTransformationMethod only changes how cph is
		// displayed, not the text it holds.
		String licenseNo = cph.getText().toString();
		licenseNo = licenseNo.toUpperCase();
		fixedColonyOrder.setLicenseNo("" + licenseNo);
		// 充电模式
		fixedColonyOrder.setElecMode("01");
		// 计费方式：01-度数计费 02-次数计费 03-金额计费
		fixedColonyOrder.setTariffType("" + jffsCode);
		// 计划充电参数：01-度数计费时传度数 02-次数计费时传次数 03-金额计费时传金额
		if (jffsCode.equals("01")) {
			fixedColonyOrder.setPlanChargingAmt("" + 0);
			fixedColonyOrder.setPlanChargingPq("" + jfxmnr.getText().toString());
			fixedColonyOrder.setPlanChargingTimes("" + 0);

		} else if (jffsCode.equals("02")) {
			fixedColonyOrder.setPlanChargingAmt("" + 0);
			fixedColonyOrder.setPlanChargingPq("" + 0);
			fixedColonyOrder
					.setPlanChargingTimes("" + jfxmnr.getText().toString());

		} else if (jffsCode.equals("03")) {
			fixedColonyOrder
					.setPlanChargingAmt("" + jfxmnr.getText().toString());
			// In amount mode the planned energy comes from the prepay reply, so chargePrepayAmt
			// must be non-null; checkSubmit guarantees this before any call.
			fixedColonyOrder.setPlanChargingPq("" + chargePrepayAmt.getPlanChargingPq());
			fixedColonyOrder.setPlanChargingTimes("" + 0);
		}

		// 预交费余额
		fixedColonyOrder.setPrepayTBal("" + intPrepayTBal);
		// Only mandatory rows (needFlag "1") and rows the user chose (chosenFlag "1") are sent as
		// fee details.
		ArrayList<ChargeDet> returnChargeDetList = new ArrayList<ChargeDet>();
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
		// 收费详情
		fixedColonyOrder.setPrcChargeDetList(returnChargeDetList);
		// 收费列表
		fixedColonyOrder.setPrcChargeList(prcChargeList);
		// 紧急充电标识
		fixedColonyOrder.setImerengecyFlag("0");

		UploadServices.submitFixedColonyOrder(this, handler, fixedColonyOrder,
				0);

	}

	@Override
	public void setListener() {
		// Shows the plate field in capitals and opens the agreement screen for clusters.
		cph.setTransformationMethod(new AllCapTransformationMethod());
		argement.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClusterReservationActivity.this,
						AgreementActivity.class);
				intent.putExtra("argee", AgreementActivity.colony);
				start_Activity(intent);
			}
		});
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

	public interface OnDateTimeSetListener {
		public void OnDateTimeSet(long date);

	}

	// 将 yyyyMMddHHmm 格式的时间拆分为年、月、日、时、分
	private String[] timeChange(String time) {
		// All five fields are assigned only after every substring succeeds, so null input or input
		// shorter than 12 characters leaves the whole array null. For a 12-digit value such as
		// 202301011530, the result is 2023, 01, 01, 15 and 30.
		String[] result = new String[5];
		try {
			String year = time.substring(0, 4);
			String month = time.substring(4, 6);
			String day = time.substring(6, 8);
			String hour = time.substring(8, 10);
			String minute = time.substring(10, 12);
			result[0] = year;
			result[1] = month;
			result[2] = day;
			result[3] = hour;
			result[4] = minute;
		} catch (Exception e) {

		}
		return result;
	}
}
