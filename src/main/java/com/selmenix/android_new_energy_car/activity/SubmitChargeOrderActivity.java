/*
 * Shows one charge pile's details taken from Intent extras, lets the user enter an amount and a
 * license plate, and submits a charge order. Each edit of the amount sends a prepay query;
 * toResult2 stores the reply in chargingPrepayAmt and the fee lists, which both the fee list's
 * AmtAdapter and tjdd read. The Handler routes replies: case 2 fills the estimate, case 0 opens
 * WXPayEntryActivity when the server reports no unfinished order, and case 1 shows the server
 * message. initComponent must run before initData and setListener, since both dereference the
 * views it looks up.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.selmenix.android_new_energy_car.domain.ChargeOrderInfo;
import com.selmenix.android_new_energy_car.domain.ChargeOrderInfoMX;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.ChargingPrepayAmt;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.LatestReplyFilter;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;

import java.util.ArrayList;
import java.util.List;

public class SubmitChargeOrderActivity extends BaseFinalActivity {


	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// requestWindowFeature only works before any content is set on the window, so it belongs
		// in this early hook rather than after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// city and county stay null if the extras are absent; they are only forwarded to the
		// prepay query.
		city = this.getIntent().getStringExtra("city");
		county = this.getIntent().getStringExtra("county");
		Log.e("Long", "city" + city);
		Log.e("Long", "county" + county);
	}
	
	/**
	 * Returns true only when the amount field is non-empty and the plate is exactly 7 characters.
	 * A Chinese province character counts as one char, so a plate of one such character plus six
	 * letters or digits passes, while 6 or 8 characters fail.
	 */
	private boolean checkSubmit(){
		
		boolean flag = true;
		
		// Only the empty string is rejected; text of just spaces passes here.
		if (jfxmnr.getText().toString().equals("")) {
			Toast.makeText(this, "请输入充电金额", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			
				String license = cdcph_et.getText().toString();
				// Length counts every char as typed, including spaces, before any upper-casing.
				if(license.length()!=7)
				{
					Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
					return false;
				}
		}
		return flag;	
	}

	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(
				R.layout.activity_submit_orders2, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		tjdd = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_search_download_offline_data);
		cdzbh_tv = (TextView) view.findViewById(R.id.cdzbh);
		cdqbh_tv  = (TextView) view.findViewById(R.id.cdqbh);
		cdfs_tv = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point);
		cdcph_et = (EditText) view.findViewById(R.id.cdcph);
		jfxmnr  = (EditText) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);
		jffs  = (Spinner) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_data_not_exist);
		jfxm  = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);
		ycdl  = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_13);
		ysje = (TextView) view.findViewById(R.id.ysje);
		zddl_tv   = (TextView) view.findViewById(R.id.zddl);
		edgl_tv = (TextView) view.findViewById(R.id.edgl);
		list_amt_lv = (ListViewForSV) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);
		xzcph = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_29);		
	}

	/**
	 * Null until the first prepay reply arrives; afterwards it holds the most recent accepted
	 * reply, and tjdd and toResult read its totals.
	 */
	ChargingPrepayAmt chargingPrepayAmt;
	EditText cdcph_et ;
	EditText je_et;
	@Override
	public void initData() {
		 // A single billing mode is offered, so the spinner can only produce the amount-based code
		 // "03".
		 jffsList = new String[]{"金额计费"};	
		 					
		ArrayAdapter<String> jffsArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, jffsList);
		jffsArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jffs.setAdapter(jffsArrayAdapter);
		jffs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting the only entry sets the label, the hint and code "03", then calls
				// qryAmt, which sends nothing while the amount is empty.
				if (jffs.getSelectedItem().equals(jffsList[0])) {
					jfxm.setText("金额");
					jfxmnr.setHint("请输入金额（单位：元）");
					jffsCode = "03";
					qryAmt();//查询预付金额				
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		setTitle("提交定单");
		// elecMode keeps the raw mode code for the order and the prepay query, while cdfs below is
		// turned into a display label.
		stationNo = this.getIntent().getStringExtra("充电站编号");
		elecMode = this.getIntent().getStringExtra("充电方式");				

		tjdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tjdd runs only after checkSubmit passes, and it also refuses to submit until a
				// prepay reply has been stored.
				if(checkSubmit()){
					tjdd();
				}
					
			}
		});

		final Intent intent = getIntent();
		String cdzbh = intent.getStringExtra("充电桩编号");
		pileNo = cdzbh;
		String cdqbh = intent.getStringExtra("充电枪编号");
		intent.getStringExtra("性能");
		String cdfs = intent.getStringExtra("充电方式");
		
		// "01" shows the fast-charge label; any other value, including a missing extra, shows the
		// slow-charge label.
		if ("01".equals(cdfs)) {
			cdfs = "快充";
		} else {
			cdfs = "慢充";
		}

		// String concatenation turns a missing extra into the text "null" here.
		cdzbh_tv.setText(cdzbh + "号电桩");
		chargeOrderInfo.setPileNo(cdzbh);
		cdqbh_tv.setText(cdqbh);
		chargeOrderInfo.setGunNo(cdqbh);

		// Voltage, power and max current are copied into the order as the raw extra strings.
		String dy = intent.getStringExtra("电压");
		chargeOrderInfo.setChargeVolt(dy);
		String gl = intent.getStringExtra("功率");
		chargeOrderInfo.setPowerRating(gl);
		String zddl = intent.getStringExtra("最大电流");
		chargeOrderInfo.setMaxCurrent(zddl);

		edgl_tv.setText(gl+"kw");
		zddl_tv.setText(zddl+"A");
		cdfs_tv.setText(cdfs);
		// Each edit of the amount sends a new prepay query. Only the reply (what=2) to the
		// latest query is used, whatever order the service delivers them in.
		jfxmnr.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change; clearing the field sends no query, so the last estimate
				// stays on screen.
				qryAmt();
			}
		});
		// The adapter reads prcChargeDetList directly, so toResult2 must call notifyDataSetChanged
		// after replacing that list.
		amtAdapter = new  AmtAdapter();
		list_amt_lv.setAdapter(amtAdapter);

		xzcph.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// With no account info loaded the click does nothing.
			if (JdaApplication.acctResultInfo != null) {
				List<CarInfo> dataList = JdaApplication.acctResultInfo.getQueryList2();
				// A null or empty car list becomes an empty list, so the check below shows the "no
				// plate maintained" toast.
				if (dataList == null || dataList.size() == 0) {
					SubmitChargeOrderActivity.this.dataList = new ArrayList<CarInfo>();
				} else {
					SubmitChargeOrderActivity.this.dataList = dataList;
				}
				if (SubmitChargeOrderActivity.this.dataList == null || SubmitChargeOrderActivity.this.dataList.size() == 0) {
					Toast.makeText(SubmitChargeOrderActivity.this, "您还未维护车牌号",
							Toast.LENGTH_SHORT).show();
				} else {
					// The popup is rebuilt on every open, so it always reflects the current car
					// list.
					setCarPop();
					popupCar.showAtLocation(v,
							Gravity.CENTER, 0, 0);
				}
			}
			}
		});
	}
	/**
	 * Replaced wholesale by each prepay reply; toResult2 substitutes an empty list for null, so
	 * readers never see null.
	 */
	private List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();
	private List<Charging> prcChargeList = new ArrayList<Charging>();
	private AmtAdapter amtAdapter;
	TextView zddl_tv, edgl_tv;
	TextView cdzbh_tv ;
	TextView cdqbh_tv ;
	TextView cdfs_tv;	
	private TextView ycdl,ysje;
	private EditText jfxmnr;
	String[] jffsList;
	private Spinner jffs;
	private TextView jfxm;
	private ListViewForSV list_amt_lv;
	private TextView xzcph;

	@Override
	public void query() {
	}

	@Override
	public void freshUI() {
	}

	@Override
	public void submit() {
	}

	View view = null;
	TextView tjdd = null;
	/**
	 * Set true when an order reply arrives in case 0 and false when an error message arrives in
	 * case 1.
	 */
	boolean isOk = false;
	/**
	 * Filled in two stages: pile, gun, voltage, power and current in initData, the rest in tjdd.
	 * The same object is reused on every submit.
	 */
	private ChargeOrderInfo chargeOrderInfo = new ChargeOrderInfo();
	private String stationNo = ""; // 充电站编号
	private String elecMode = ""; // 充电方式
	private String pileNo = ""; // 桩号
	/**
	 * Sent as the tariff type in both the prepay query and the order, and selects the
	 * planned-value branch in tjdd.
	 */
	private String jffsCode = "03"; // 计费方式，默认为按金额
	private String city = "";
	private String county = "";
	private LatestReplyFilter prepayReplies = new LatestReplyFilter(); // 只用最近一次预付查询的回复
	/**
	 * Created with no Looper argument on the thread that builds the activity, so handleMessage
	 * runs there and may update views.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				isOk = true;
				// Case 0 carries the submitted order's reply object.
				ChargeOrderInfo resultInfo = (ChargeOrderInfo) msg.obj;
				toResult(resultInfo);
				break;
			case 1:
				isOk = false;
				String message = (String) msg.obj ;
				// Case 1 carries a plain message string shown in a dialog.
				showAlerDialog("提示", message, null);
				break;
				
			case 2:
				// what 2 matches the value passed to prepayReplies.next, so only prepay replies
				// land here.
				ChargingPrepayAmt resultInfo2 = (ChargingPrepayAmt) msg.obj;
				toResult2(resultInfo2);
				break;
			}
		};
	};

	private PopupWindow popupCar;

	private CarAdapter adapter;

	private List<CarInfo> dataList;

	private ListView carList;

	@Override
	public void setListener() {
		// A transformation method changes only what is drawn, not getText(), which is why tjdd
		// upper-cases the plate again before sending.
		cdcph_et.setTransformationMethod(new AllCapTransformationMethod());
	}

	@Override
	public void onAfterInit() {
	}

	private void toResult2(ChargingPrepayAmt resultInfo) {				
			chargingPrepayAmt = resultInfo;		
			String planChargingPq = resultInfo.getPlanChargingPq();// 预充电量
			String prepayTBal = resultInfo.getPrepayTBal();// 预付金额
			
			prcChargeDetList = resultInfo.getPrcChargeDetList();
			// Null lists from the server become empty lists, so getCount and the submitted order
			// never get null.
			if (prcChargeDetList == null) {
				prcChargeDetList = new ArrayList<ChargeDet>();
			}
			prcChargeList = resultInfo.getPrcChargeList();
			if (prcChargeList == null) {
				prcChargeList = new ArrayList<Charging>();
			}
			
			// A null field leaves the previous estimate text in place rather than clearing it.
			if (planChargingPq != null) {
				ycdl.setText(planChargingPq+"KWH");
			}
			if (prepayTBal != null) {
				ysje.setText(prepayTBal+"元");
			}			
			
			amtAdapter.notifyDataSetChanged();
	}

	private void toResult(ChargeOrderInfo resultInfo) {		
			String isAble = resultInfo.getExistsUndoAppFlag(); // 有无未完成订单
			Log.e("Long", ""+isAble);
			// "0" means no unfinished order exists, so the app number and prepay total go to the
			// payment screen; any other value shows the unfinished-order dialog.
			if (isAble.equals("0")) {
				String appNo = resultInfo.getAppNo();
					Log.e("Long", ""+appNo);
				Intent intent = new Intent();
				intent.putExtra("flag", "10001");
				intent.putExtra("appNO", ""+appNo);
				// The amount comes from the stored prepay reply, not from the order reply.
				intent.putExtra("money", ""+chargingPrepayAmt.getPrepayTBal());
				intent.putExtra("show", true);
				intent.setClass(this,WXPayEntryActivity.class);
				start_Activity(intent);
				finish();	
				
				
				// Notifies receivers registered for this action that a new order exists.
				Intent intent2 = new Intent("com.selmenix.android.fragment.order");
				sendBroadcast(intent2);
			} else {
				showAlerDialog("提示", "您有未完成订单", null);
			}
			
	}

	/**
	 * 提交订单
	 */
	private void tjdd() {
		
		// Without a prepay reply the planned energy and prepay total below would have no source,
		// so submission waits.
		if (chargingPrepayAmt == null) {
			Toast.makeText(this, "正在查询预付金额，请稍后", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The mobile number falls back to an empty string when no account is loaded.
		String sjhm = "";
		if (JdaApplication.acctResultInfo != null) {
			sjhm = JdaApplication.acctResultInfo.getMobile();
		}
		
		chargeOrderInfo.setMobile(""+sjhm);
		chargeOrderInfo.setOrderType("02");
		chargeOrderInfo.setOrderMode	("01");
		chargeOrderInfo.setStationNo(stationNo);
		chargeOrderInfo.setElecMode(elecMode);
		
		chargeOrderInfo.setChargingType("01");
		chargeOrderInfo.setTariffType(""+jffsCode);			
		// This local String shadows the jfxm TextView field.
		String jfxm = jfxmnr.getText().toString();
		if(jfxm.equals("")){
			chargeOrderInfo.setPlanChargingAmt("0");// 计划充电金额
			chargeOrderInfo.setPlanChargingPq("0");// 计划充电电量
			chargeOrderInfo.setPlanChargingTimes("0");// 计划充电时间
		}else{
			if(jffsCode.equals("01")){//按电量计费
				chargeOrderInfo.setPlanChargingPq(""+jfxm);// 计划充电电量
				chargeOrderInfo.setPlanChargingTimes("0");
				chargeOrderInfo.setPlanChargingAmt("0");// 计划充电金额
			}else if(jffsCode.equals("02")){//按时计费
				chargeOrderInfo.setPlanChargingTimes(""+jfxm);// 计划充电时间				
				chargeOrderInfo.setPlanChargingPq("0");// 计划充电电量
				chargeOrderInfo.setPlanChargingAmt("0");// 计划充电金额
			}else if(jffsCode.equals("03")){//按金额计费
				chargeOrderInfo.setPlanChargingAmt(""+jfxm);// 计划充电金额
				chargeOrderInfo.setPlanChargingPq(""+chargingPrepayAmt.getPlanChargingPq());// 计划充电电量
				chargeOrderInfo.setPlanChargingTimes("0");// 计划充电时间
			}
		}
		
		
		chargeOrderInfo.setPileNo(""+pileNo);
		ChargeOrderInfoMX chargeOrderInfoMX = new ChargeOrderInfoMX("总费用", "500");
		List<ChargeOrderInfoMX> prepayBalList = new ArrayList<ChargeOrderInfoMX>();
		prepayBalList.add(chargeOrderInfoMX);

		String cdcph = cdcph_et.getText().toString();
		cdcph = cdcph.toUpperCase();
		// Sent upper-cased, for example "ab12345" becomes "AB12345".
		chargeOrderInfo.setLicenseNo(cdcph);
		
		chargeOrderInfo.setPrepayTBal(chargingPrepayAmt.getPrepayTBal());
		chargeOrderInfo.setPrcChargeDetList(prcChargeDetList);
		chargeOrderInfo.setPrcChargeList(prcChargeList);
		
		
		// Passes the Handler whose cases 0 and 1 act on the order result.
		UploadServices.submitChargeOrder(this, handler, chargeOrderInfo);

	}

	/**
	 *  切换车牌号pop
	 */
	private void setCarPop() {
		// Tapping the mb background dismisses the popup; the caller shows it centered.
		View view = getLayoutInflater().inflate(R.layout.pop_car, null);
		RelativeLayout mb = (RelativeLayout) view.findViewById(R.id.mb);
		mb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popupCar != null) {
					popupCar.dismiss();
				}
			}
		});
		carList = (ListView) view.findViewById(R.id.car_list);

		// The adapter and the click listener both use the dataList field, so a clicked position
		// maps to the same CarInfo that was drawn.
		adapter = new CarAdapter(SubmitChargeOrderActivity.this, dataList);
		carList.setAdapter(adapter);
		popupCar = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {				   
				// Filling the plate field does not re-run checkSubmit; validation still happens on
				// submit.
				cdcph_et.setText(""+dataList.get(position).getLicenseNo());				
				if (popupCar != null) {
					popupCar.dismiss();
				}
			}
		});
	}

	/**
	 *  获取预计电量，预付金额
	 */
	private void qryAmt() {
		// An empty amount sends nothing. The request is a new local object, so the
		// chargingPrepayAmt field changes only when a reply is handled.
		String jfxm = jfxmnr.getText().toString();
		if (!jfxm.equals("")) {
			ChargingPrepayAmt chargingPrepayAmt = new ChargingPrepayAmt();		
			chargingPrepayAmt.setElecMode(""+elecMode);
			chargingPrepayAmt.setTariffType(""+jffsCode);
			chargingPrepayAmt.setPlanChargingPara(""+jfxm);
			chargingPrepayAmt.setCity(city);
			chargingPrepayAmt.setCounty(county);
			DownloadService.qryChargingPrepayAmt(SubmitChargeOrderActivity.this,
					prepayReplies.next(handler, 2), chargingPrepayAmt, 2);
		}
	}
	
	/**
	 * One row per fee item in prcChargeDetList; getItem and getItemId are not backed by data.
	 */
	class AmtAdapter extends BaseAdapter{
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
		public View getView(final int positionFlag, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView, so no listener
			// or image carries over between rows.
			View view = getLayoutInflater().inflate(R.layout.listview_item_amt, null);			
			TextView fymc = (TextView) view.findViewById(R.id.fymc);	
			TextView fyje = (TextView) view.findViewById(R.id.fyje);
			final ImageView option = (ImageView) view.findViewById(R.id.option);
			
			String amtTypeName = prcChargeDetList.get(positionFlag).getItemName();
			String prepayAmt = prcChargeDetList.get(positionFlag).getPricingAmt();
			String needFlag = prcChargeDetList.get(positionFlag).getNeedFlag();
			
			fymc.setText(""+amtTypeName);
			fyje.setText(prepayAmt+"元");					
			View line = view.findViewById(R.id.line);
			// needFlag "1" marks a required fee with a fixed image and no listener; any other item
			// gets a clickable image.
			if(needFlag.equals("1")){
			option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_night_press);	
			}else{
			option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);	
			option.setClickable(true);				
			option.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This edits the shared list that tjdd puts into the order, so the choice is
					// submitted; a newer prepay reply replaces the list and drops it.
					prcChargeDetList.get(positionFlag).setChosenFlag("0");
					option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);	
				}
			});
			}
			
			// Hides the divider on the last row only; with 3 items, position 2 hides it.
			if(positionFlag==prcChargeDetList.size()-1){
				line.setVisibility(View.INVISIBLE);
			}
			
			return view;
		}
		
	}
	
}
