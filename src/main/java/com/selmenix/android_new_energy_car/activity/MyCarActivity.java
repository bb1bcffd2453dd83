/*
 * Lists the user's private cars, taken from the cached account info in
 * JdaApplication.acctResultInfo, and lets the user add, modify or delete them. Tapping a row opens
 * a bottom popup in modify mode, long-pressing a row asks before deleting it, and onClick can open
 * the same popup in add mode. Each change is posted by submit as a JSON request carrying a
 * maintenance flag: "1" add, "2" modify, "0" delete. Results come back as handler messages. On
 * success, refreshUI toasts the server message and passes this same handler to queryUserInfo, and
 * the handler's case 1000 rebuilds the list through freshUI.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.CarAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CarInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的私家车-页面
 * 
 */
public class MyCarActivity extends BaseFinalActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * freshUI keeps only one of msgListv and noCarView visible, depending on whether any cars
	 * exist.
	 */
	private ListView msgListv;
	private View noCarView;

	private Button addBtn;
	private Button modifyBtn;
	private PopupWindow popupWindow;
	private EditText carNOEdit;
	/**
	 * The same instance is held by CarAdapter, so it is refilled in place and never replaced.
	 * checkCarNo scans it for duplicate plates.
	 */
	private List<CarInfo> list;
	private CarAdapter adapter;

	/**
	 * Set by onItemClick to the tapped row. Its custCarId is sent when the modify button is
	 * pressed.
	 */
	private CarInfo modifyCarInfo;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The submit request succeeded. data is the server's ResultInfo.
			case 0:
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message1 = (String) msg.obj;
				showAlerDialog("提示", message1, null);
				break;
			// After freshUI, control falls into default, which does nothing more.
			case 1000:
				freshUI();
			default:
				break;
			}
		}
	};

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_my_car);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		msgListv = (ListView) findViewById(R.id.my_car_msg_listv);
		noCarView = findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_0);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		setTitle("我的私家车");

		// The text is cleared and an image background is set, so the home button appears as an
		// icon.
		getHomeBtn().setText("");
		getHomeBtn().setVisibility(View.VISIBLE);
		getHomeBtn().setBackground(
				getResources().getDrawable(R.drawable.user_btn_ridt_nor));

		// Must be created before the adapter, which keeps this list. freshUI clears and refills it
		// rather than assigning a new one.
		list = new ArrayList<CarInfo>();
		adapter = new CarAdapter(this, list);
		msgListv.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		getHomeBtn().setOnClickListener(this);
		msgListv.setOnItemClickListener(this);
		msgListv.setOnItemLongClickListener(this);
	}

	@Override
	public void onAfterInit() {
		// Reads only the cached account info; no request is made here.
		freshUI();
	}

	@Override
	public void query() {

	}

	@Override
	public void freshUI() {
		// When no account info is cached, both views keep their layout defaults.
		if (JdaApplication.acctResultInfo != null) {
			List<CarInfo> dataList = JdaApplication.acctResultInfo
					.getQueryList2();
			if (dataList != null && dataList.size() != 0) {
				msgListv.setVisibility(View.VISIBLE);
				noCarView.setVisibility(View.GONE);
				// Cleared and refilled so the adapter's list reference stays valid, then the
				// adapter is told to redraw.
				list.clear();
				list.addAll(dataList);
				adapter.notifyDataSetChanged();
			} else {
				// Emptying the list also means checkCarNo finds no duplicates; the list view is
				// hidden instead of redrawn.
				list.clear();
				msgListv.setVisibility(View.GONE);
				noCarView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void submit() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 添加车辆
		case com.baidu.navisdk.R.string.nsdk_string_rg_no_gps:
			openPopupWindow(0);
			break;

		case R.id.pupwindow_car_add_btn:
			// The popup stays open when validation fails, so the user can correct the plate.
			if (checkCarNo()) {
				submit("1", carNOEdit.getText().toString(), "");
				popupWindow.dismiss();
			}
			break;
		case R.id.pupwindow_car_modify_btn:
			if (checkCarNo()) {
				// modifyCarInfo is non-null here only because the modify button is visible only
				// after onItemClick has set it.
				submit("2", carNOEdit.getText().toString(), modifyCarInfo.getCustCarId());
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 打开popupWindow
	 * 
	 * @param type
	 *            0 添加 1 修改
	 */
	private void openPopupWindow(int type) {
		// The popup and its views are built once on first use. Later calls only show the existing
		// window again.
		if (popupWindow == null) {
			View popupLayout = getLayoutInflater().inflate(
					R.layout.popupwindow_my_car, null);

			carNOEdit = (EditText) popupLayout
					.findViewById(R.id.pupwindow_car_car_no_edit);

			addBtn = (Button) popupLayout
					.findViewById(R.id.pupwindow_car_add_btn);
			modifyBtn = (Button) popupLayout
					.findViewById(R.id.pupwindow_car_modify_btn);
			popupWindow = new PopupWindow(popupLayout,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Resizes the popup when the soft keyboard opens, so the plate field stays visible.
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			popupWindow.showAtLocation((View) findViewById(R.id.my_car_lilayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// 点击弹窗任意位置关闭
			popupLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches on the popup's own background close it and return true to consume
					// the event. The buttons handle their own clicks.
					popupWindow.dismiss();
					return true;
				}
			});

			addBtn.setOnClickListener(this);
			modifyBtn.setOnClickListener(this);
		} else {
			popupWindow.showAtLocation((View) findViewById(R.id.my_car_lilayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		// 0 shows only the add button; any other value shows only the modify button.
		if (type == 0) {
			addBtn.setVisibility(View.VISIBLE);
			modifyBtn.setVisibility(View.GONE);
		} else {
			addBtn.setVisibility(View.GONE);
			modifyBtn.setVisibility(View.VISIBLE);
		}

		// Cleared on every open. onItemClick therefore fills in the plate only after calling this
		// method.
		carNOEdit.setText("");
		// 车牌号以大写显示
		carNOEdit.setTransformationMethod(new AllCapTransformationMethod());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		final CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);
		// The popup must be opened first, because opening it clears the edit box.
		openPopupWindow(1);
		carNOEdit.setText(carInfo.getLicenseNo());
		
		modifyCarInfo = carInfo;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		final CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);
		showAlerDialog("提示", "是否确定删除该私家车？",
				new PromptDialog.OnClickListener() {

					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
						// A delete sends the row's plate and id directly, without going through
						// checkCarNo.
						submit("0", carInfo.getLicenseNo(), carInfo.getCustCarId());
					}
				},
				new PromptDialog.OnClickListener() {

					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
					}
				});
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * 添加/修改/删除车辆
	 * 
	 * @param flag
	 * @param carNO
	 * @param custCarId
	 */
	public void submit(final String flag, final String carNO, final String custCarId) {
		// The anonymous subclass supplies the request body, the JSON parsing and the outcome
		// callbacks. The exeuce call at the end starts it.
		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// When no account info is cached, the mobile key is left out of the request.
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile",
							JdaApplication.acctResultInfo.getMobile());
				}
				// Uppercased again because the edit box only displays capitals. For example, typed
				// "abc1234" is sent as "ABC1234".
				String newCarNo = carNO.toUpperCase();
				parame.put("licenseNo", newCarNo);
				parame.put("maintFlag", flag);
				// The add call passes "" here, while modify and delete pass the car's id.
				parame.put("custCarId", custCarId);

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLCUSTCAR, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// A null reply matches neither branch, so no message is posted.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					MyCarActivity.this.handler.obtainMessage(0, data)
							.sendToTarget();
				} else if (data != null) {
					MyCarActivity.this.handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				MyCarActivity.this.handler.obtainMessage(1, error)
						.sendToTarget();

			}

			@Override
			public ResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (ResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<ResultInfo>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	private void refreshUI(ResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		if (JdaApplication.acctResultInfo != null)
			PublicService.queryUserInfo(this, handler,
					JdaApplication.acctResultInfo.getMobile());
	}

	private boolean checkCarNo() {
		// Uppercased so the duplicate check below ignores letter case.
		String carNo = carNOEdit.getText().toString().toUpperCase();
		Log.e("Long", "aaaa"+carNo);
		// Exactly 7 characters are required. For example, a 6-character entry shows the toast and
		// returns false.
		if (carNo.length() != 7) {
			Toast.makeText(this, "车牌位数不正确", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Checks every listed car, including the one being modified, so a modify that keeps the
		// same plate is rejected here.
		for (int i = 0; i < list.size(); i++) {
			String licenseNo = list.get(i).getLicenseNo();
			if (licenseNo != null && licenseNo.equals(carNo)) {
				Toast.makeText(this, "已存在的车牌号", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

}
