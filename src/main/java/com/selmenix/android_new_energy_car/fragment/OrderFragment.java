/*
 * Shows the signed-in user's orders in a pull-to-refresh XListView, filtered by an order type and
 * an order status picked in a popup. query, getNew and getMore each post the current filters as
 * JSON to the order-list endpoint; getMore also sends the applyTime of the last loaded item. Each
 * request reports back through `handler` with a message code: 0 for query, 3 for refresh, 2 for
 * load-more and 1 for errors. refreshUI and refreshUI3 replace the list, while refreshUI2 appends
 * to it. A receiver registered in onCreateView and unregistered in onDestroy reruns query when an
 * Intent with ACTION_NAME arrives.
 */
package com.selmenix.android_new_energy_car.fragment;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.listviewaddheader.view.XListView;
import com.listviewaddheader.view.XListView.IXListViewListener;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.activity.ChargeOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ClusterOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.OrderDetailActivity;
import com.selmenix.android_new_energy_car.adapter.OrderAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @函数名称:OrderFragment
 * @功能描述:[我的订单]--订单列表页
 */
public class OrderFragment extends BaseFinalFragment implements OnClickListener,
		OnItemClickListener {
	/**
	 * Action string the broadcast receiver listens for; sending an Intent with this action makes
	 * the fragment reload its list via query().
	 */
	public static final String ACTION_NAME = "com.selmenix.android.fragment.order";
	private Button selectBtn;
	/**
	 * Order type filter; "" selects the "all" tab in setTitleByOrderType, and the requests include
	 * it only when Utils.isNotNull accepts the value.
	 */
	public String orderType = "";
	/**
	 * Starts as "0", so the first load filters on the doing tab; initPopupWindow highlights the
	 * "all" tab until setTitleByOrderFlag in initData moves the highlight.
	 */
	public String orderFlag = "0";
	private XListView msgListv;
	private OrderAdapter adapter;
	private List<OrderInfo> list;
	private RelativeLayout noOrderRl;
	private TextView orderTypeAllTxt;
	private TextView rentTxt;
	private TextView chargeTxt;
	private TextView collectionTxt;

	private TextView orderFlagAllTxt;
	private TextView doingTxt;
	private TextView downTxt;
	private TextView cancleTxt;

	private TextView currentOrderTypeTxt;
	private TextView currentOrderFlagTxt;
	/**
	 * Becomes true once refreshUI has handled a query result; it is read through isQuery().
	 */
	private boolean isQuery;
	/**
	 * Built once by initPopupWindow; the type and status TextViews above all live inside its
	 * layout.
	 */
	private PopupWindow pupWindow;

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void unregisterReceiver() {
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onDestroy() {
		// Balances the registration made in onCreateView.
		unregisterReceiver();
		super.onDestroy();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rechecks the action, although the filter holds only this one action.
			if (intent.getAction().equals(ACTION_NAME)) {
				query();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				OrderResultInfo resultInfo = (OrderResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				// The fragment may already be detached when a reply arrives; the cast requires the
				// host to be MainActivity.
				if (getActivity() != null) {
					((MainActivity) getActivity()).showAlerDialog("提示", message, null);
				}
				// Stops both list spinners so a failed refresh or load-more does not leave its
				// header or footer running.
				onLoad();
				break;
			case 2:
				OrderResultInfo resultInfo2 = (OrderResultInfo) msg.obj;
				refreshUI2(resultInfo2);
				break;
			case 3:
				OrderResultInfo resultInfo3 = (OrderResultInfo) msg.obj;
				refreshUI3(resultInfo3);
				break;
			}
		};
	};

	@Override
	public void getsavedInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// Registers on every view creation; the matching unregister happens in onDestroy.
		registerBoradcastReceiver();
		return inflater.inflate(R.layout.fragment_order, null);
	}

	@Override
	public void initComponent(View view) {
		msgListv = (XListView) view.findViewById(R.id.order_msg_listv);
		selectBtn = (Button) view.findViewById(R.id.home_btn);
		noOrderRl = (RelativeLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_btn);
	}

	@Override
	public void initData() {
		list = new ArrayList<OrderInfo>();
		adapter = new OrderAdapter(getActivity(), list);
		msgListv.setAdapter(adapter);
		// Load-more starts enabled; each refreshUI method then sets it from the size of the
		// returned result.
		msgListv.setPullLoadEnable(true);
		msgListv.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh sends a request only when items are already loaded; with an
				// empty list nothing happens here.
				if (list.size() > 0) {
					getNew();
				}
			}

			@Override
			public void onLoadMore() {
				if (list.size() > 0) {
					// The last item's applyTime is passed to getMore as the paging value; for
					// example, with 12 items loaded, it is the applyTime of list.get(11).
					getMore(list.get((list.size() - 1)).getApplyTime());
				} else {
					// With nothing loaded there is nothing to page from, so only the footer is
					// stopped.
					onLoad();
				}
			}
		});
		// Must run before the setTitle calls, because they use the tab fields and the
		// currentOrder*Txt pointers that initPopupWindow assigns.
		initPopupWindow();
		// Moves the highlight to match the starting filters: orderFlag "0" selects doingTxt and
		// orderType "" selects orderTypeAllTxt.
		setTitleByOrderFlag(orderFlag);
		setTitleByOrderType(orderType);
	}

	@Override
	public void setListener() {
		msgListv.setOnItemClickListener(this);
		selectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openPopupWindow();
			}
		});

	}

	@Override
	public void onAfterInit() {
	}

	// 最新查詢
	public void query() {
		// Rebuilds its parameters from the current orderType and orderFlag each time. A success
		// return code posts code 0; another code with a non-null body posts code 1 with the server
		// message; a null body posts nothing, so onLoad is never reached.
		CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(getActivity()) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// mobile is added only while account info is present.
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile",
							JdaApplication.acctResultInfo.getMobile());
				}
				if (Utils.isNotNull(orderType)) {
					parame.put("orderType", orderType);
				}
				if (Utils.isNotNull(orderFlag)) {
					parame.put("orderFlag", orderFlag);
				}
				// Example: with orderType "02" and orderFlag "1", the JSON body carries mobile,
				// orderType "02" and orderFlag "1".
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQRYORDERLIST,
						null, JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else {
					if (data != null) {
						handler.obtainMessage(1, data.getReturnMsg())
								.sendToTarget();
					}
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public OrderResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				// Parses the response JSON into an OrderResultInfo.
				return (OrderResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<OrderResultInfo>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	// 获取新的信息
	public void getNew() {
		// Sends the same request as query, but success goes to code 3 and refreshUI3, which also
		// calls onLoad to end the pull-down spinner.
		CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(getActivity()) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile",
							JdaApplication.acctResultInfo.getMobile());
				}
				if (Utils.isNotNull(orderType)) {
					parame.put("orderType", orderType);
				}
				if (Utils.isNotNull(orderFlag)) {
					parame.put("orderFlag", orderFlag);
				}
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQRYORDERLIST,
						null, JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(3, data).sendToTarget();
				} else {
					if (data != null) {
						handler.obtainMessage(1, data.getReturnMsg())
								.sendToTarget();
					}
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public OrderResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (OrderResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<OrderResultInfo>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	// 获取更多
	public void getMore(final String time) {
		// Success goes to code 2, and refreshUI2 appends the result to the current list instead of
		// replacing it.
		CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(getActivity()) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile",
							JdaApplication.acctResultInfo.getMobile());
					// applyTime is sent only inside this branch, so it is left out together with
					// mobile when there is no account info.
					parame.put("applyTime", time);
				}
				if (Utils.isNotNull(orderType)) {
					parame.put("orderType", orderType);
				}
				if (Utils.isNotNull(orderFlag)) {
					parame.put("orderFlag", orderFlag);
				}
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQRYORDERLIST,
						null, JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(2, data).sendToTarget();
				} else {
					if (data != null) {
						handler.obtainMessage(1, data.getReturnMsg())
								.sendToTarget();
					}
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public OrderResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (OrderResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<OrderResultInfo>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * Replaces the list contents. An empty or null result shows noOrderRl, hides the list and
	 * turns off load-more.
	 */
	protected void refreshUI3(OrderResultInfo resultInfo3) {
		List<OrderInfo> dataList = resultInfo3.getQueryList();
		list.clear();
		if (dataList == null || dataList.isEmpty()) {
			noOrderRl.setVisibility(View.VISIBLE);
			msgListv.setVisibility(View.GONE);
			msgListv.setPullLoadEnable(false);
		} else {
			noOrderRl.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.addAll(dataList);
			// Ten or more returned items keep load-more available; a result of 7 items turns it
			// off.
			if (dataList.size() >= 10) {
				msgListv.setPullLoadEnable(true);
			} else {
				msgListv.setPullLoadEnable(false);
			}
		}
		// The adapter was built on this same list instance, so it must be notified after the list
		// is mutated.
		adapter.notifyDataSetChanged();
		onLoad();
		setTitleByOrderFlag(orderFlag);
		setTitleByOrderType(orderType);
	}

	/**
	 * Appends a load-more page. An empty page turns load-more off and shows a toast instead of
	 * touching the list.
	 */
	protected void refreshUI2(OrderResultInfo resultInfo2) {
		List<OrderInfo> dataList = resultInfo2.getQueryList();
		if (dataList == null || dataList.size() == 0) {
			msgListv.setPullLoadEnable(false);
			Toast.makeText(getActivity(), "没有更多的数据了", Toast.LENGTH_SHORT).show();
		} else {
			list.addAll(dataList);
			adapter.notifyDataSetChanged();
		}
		onLoad();
		setTitleByOrderFlag(orderFlag);
		setTitleByOrderType(orderType);

	}

	/**
	 * Same as refreshUI3, but it also sets isQuery and does not call onLoad.
	 */
	protected void refreshUI(OrderResultInfo resultInfo) {
		// Enabled first, then possibly turned off below according to the result size.
		msgListv.setPullLoadEnable(true);
		List<OrderInfo> dataList = resultInfo.getQueryList();
		list.clear();
		isQuery = true;
		if (dataList == null || dataList.isEmpty()) {
			noOrderRl.setVisibility(View.VISIBLE);
			msgListv.setVisibility(View.GONE);
			msgListv.setPullLoadEnable(false);
		} else {
			noOrderRl.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.addAll(dataList);
			if (dataList.size() >= 10) {
				msgListv.setPullLoadEnable(true);
			} else {
				msgListv.setPullLoadEnable(false);
			}
		}
		adapter.notifyDataSetChanged();
		setTitleByOrderFlag(orderFlag);
		setTitleByOrderType(orderType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderInfo orderInfo = (OrderInfo) parent.getItemAtPosition(position);
		LogUtil.e("订单：" + orderInfo.getOrderType());
		// "01" opens OrderDetailActivity and "02" opens ChargeOrderDetailsActivity; any other
		// value, including null, opens ClusterOrderDetailsActivity. Each of them receives appNo.
		if ("01".equals(orderInfo.getOrderType())) {// 租赁订单
			Intent it = new Intent(getActivity(), OrderDetailActivity.class);
			it.putExtra("appNo", orderInfo.getAppNo());

			start_Activity(it);
		} else if ("02".equals(orderInfo.getOrderType())) {// 充电订单
			Intent it = new Intent(getActivity(),
					ChargeOrderDetailsActivity.class);
			it.putExtra("appNo", orderInfo.getAppNo());

			start_Activity(it);
		} else {// 集团订单
			Intent it = new Intent(getActivity(),
					ClusterOrderDetailsActivity.class);
			it.putExtra("appNo", orderInfo.getAppNo());
			start_Activity(it);
		}

	}

	public boolean isQuery() {
		return isQuery;
	}

	@Override
	public void onClick(View view) {
		// Each popup tab sets one filter and keeps the other. Every path, including default, then
		// dismisses the popup and reruns query.
		switch (view.getId()) {
		case R.id.pupwindow_order_type_all_txt:
			orderType = "";
			selectOrderTypeTab(orderTypeAllTxt);
			break;
		case R.id.pupwindow_order_type_rent_txt:
			orderType = "01";
			selectOrderTypeTab(rentTxt);
			break;
		case R.id.pupwindow_order_type_charge_txt:
			orderType = "02";
			selectOrderTypeTab(chargeTxt);
			break;
		case R.id.pupwindow_order_type_collection_txt:
			orderType = "03";
			selectOrderTypeTab(collectionTxt);
			break;

		case R.id.pupwindow_order_flag_all_txt:
			// selectOrderFlagTab does not read orderFlag, so highlighting before the assignment
			// has no effect on the result.
			selectOrderFlagTab(orderFlagAllTxt);
			orderFlag = "";

			break;
		case R.id.pupwindow_order_flag_doing_txt:
			selectOrderFlagTab(doingTxt);
			orderFlag = "0";
			break;
		case R.id.pupwindow_order_flag_down_txt:
			selectOrderFlagTab(downTxt);
			orderFlag = "1";

			break;
		case R.id.pupwindow_order_flag_cancle_txt:
			selectOrderFlagTab(cancleTxt);
			orderFlag = "2";
			break;
		default:
			break;
		}
		if (pupWindow != null) {
			pupWindow.dismiss();
		}
		query();
	}

	/**
	 * Any non-null code other than "", "01" and "02" highlights collectionTxt; null leaves the
	 * current highlight unchanged.
	 */
	private void setTitleByOrderType(String orderType) {
		if (orderType != null) {
			if ("".equals(orderType)) {
				selectOrderTypeTab(orderTypeAllTxt);
			} else if ("01".equals(orderType)) {
				selectOrderTypeTab(rentTxt);
			} else if ("02".equals(orderType)) {
				selectOrderTypeTab(chargeTxt);
			} else {
				selectOrderTypeTab(collectionTxt);
			}
		}
	}

	/**
	 * Any non-null flag other than "", "0" and "1" highlights cancleTxt; null leaves the highlight
	 * unchanged.
	 */
	private void setTitleByOrderFlag(String orderFlag) {
		if (orderFlag != null) {
			if ("".equals(orderFlag)) {
				selectOrderFlagTab(orderFlagAllTxt);
			} else if ("0".equals(orderFlag)) {
				selectOrderFlagTab(doingTxt);
			} else if ("1".equals(orderFlag)) {
				selectOrderFlagTab(downTxt);
			} else {
				selectOrderFlagTab(cancleTxt);
			}
		}
	}

	/**
	 * Runs its body only once. The currentOrder*Txt pointers are set before the select calls
	 * because those calls dereference the previous selection.
	 */
	private void initPopupWindow() {
		if (pupWindow == null) {
			View popupLayout = getActivity().getLayoutInflater().inflate(
					R.layout.popupwindow_order, null);

			orderTypeAllTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_type_all_txt);
			rentTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_type_rent_txt);
			chargeTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_type_charge_txt);
			collectionTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_type_collection_txt);

			orderFlagAllTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_flag_all_txt);
			doingTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_flag_doing_txt);
			downTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_flag_down_txt);
			cancleTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_order_flag_cancle_txt);

			orderTypeAllTxt.setOnClickListener(this);
			rentTxt.setOnClickListener(this);
			chargeTxt.setOnClickListener(this);
			collectionTxt.setOnClickListener(this);

			orderFlagAllTxt.setOnClickListener(this);
			doingTxt.setOnClickListener(this);
			downTxt.setOnClickListener(this);
			cancleTxt.setOnClickListener(this);

			currentOrderTypeTxt = orderTypeAllTxt;
			currentOrderFlagTxt = orderFlagAllTxt;

			selectOrderTypeTab(currentOrderTypeTxt);
			selectOrderFlagTab(currentOrderFlagTxt);

			// Being focusable with a background drawable lets the PopupWindow close on an outside
			// touch or the back key.
			pupWindow = new PopupWindow(popupLayout,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pupWindow.setFocusable(true);
			pupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}

	public void openPopupWindow() {
		// Does nothing if initData has not built the popup yet.
		if (pupWindow != null) {
			pupWindow.showAsDropDown(selectBtn);

		}
	}

	/**
	 * Resets the previously selected type tab's background and color, then styles selectTxt and
	 * records it as current. This requires initPopupWindow to have set currentOrderTypeTxt.
	 */
	public void selectOrderTypeTab(TextView selectTxt) {
		currentOrderTypeTxt.setBackgroundDrawable(null);
		currentOrderTypeTxt.setTextColor(getResources().getColor(
				com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
		selectTxt
				.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side);
		selectTxt.setTextColor(getResources().getColor(R.color.order_pup_unselect));
		currentOrderTypeTxt = selectTxt;
	}

	/**
	 * Same swap as selectOrderTypeTab, applied to the status tabs and currentOrderFlagTxt.
	 */
	public void selectOrderFlagTab(TextView selectTxt) {
		currentOrderFlagTxt.setBackgroundDrawable(null);
		currentOrderFlagTxt.setTextColor(getResources().getColor(
				com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
		selectTxt
				.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side);
		selectTxt.setTextColor(getResources().getColor(R.color.order_pup_unselect));
		currentOrderFlagTxt = selectTxt;
	}

	/**
	 * Ends both the pull-down and load-more states and sets the header's refresh-time label to
	 * "刚刚".
	 */
	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");
	}
}
