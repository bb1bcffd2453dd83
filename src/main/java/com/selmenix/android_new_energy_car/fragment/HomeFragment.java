package com.selmenix.android_new_energy_car.fragment;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.navisdk.R;
import com.finddreams.adbanner.ImagePagerAdapter;
import com.finddreams.bannerview.CircleFlowIndicator;
import com.finddreams.bannerview.ViewFlow;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.activity.ChargeOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ChargeScheduleActivity;
import com.selmenix.android_new_energy_car.activity.CheckCarActivity;
import com.selmenix.android_new_energy_car.activity.ClusterOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.LoginActivity;
import com.selmenix.android_new_energy_car.activity.MsgActivity;
import com.selmenix.android_new_energy_car.activity.OneOrderActivity;
import com.selmenix.android_new_energy_car.activity.OpenLockAndLockActivity;
import com.selmenix.android_new_energy_car.activity.OrderDetailActivity;
import com.selmenix.android_new_energy_car.activity.PromptActivity;
import com.selmenix.android_new_energy_car.activity.RentCarActivity;
import com.selmenix.android_new_energy_car.activity.ReservationChargeActivity;
import com.selmenix.android_new_energy_car.activity.SelectCityActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AppImg;
import com.selmenix.android_new_energy_car.domain.MyUnReadMsgList;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.QueryAppImg;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.QryService;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.two.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFinalFragment implements OnClickListener {
	public static final String ACTION_NAME = "com.selmenix.android.fragment.home";

	private ArrayList<String> imageUrlList = new ArrayList<String>();
	private RelativeLayout cdjd;
	private LinearLayout rentCarLilayout, cdyy;
	private ImageView msg;
	private RelativeLayout wycd, smcd, zzhc;
	private RelativeLayout phoneRelayout;
	private FrameLayout main_notice;
	private LinearLayout notice_ll, notice_parent_ll;
	private TextView ts, city;
	ArrayList<String> linkUrlArray = new ArrayList<String>();
	ArrayList<String> titleList = new ArrayList<String>();
	private final int typeDefault = 0, typeChargeSchedule = 1;
	private int typeClick = 0;
	private boolean isDownLoad = true;

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME)) {
				// Refreshes orders and the unread flag whenever this broadcast arrives, but only
				// while a mobile number is known.
				if (JdaApplication.isLogin
						&& JdaApplication.acctResultInfo != null
						&& JdaApplication.acctResultInfo.getMobile() != null) {
					queryOrders();
					queryUnReadMsgList("",5);
				}

			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/********************
	 * 广播刷新订单
	 ********************/
	public void unregisterReceiver() {
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	public void onDestroy() {
		unregisterReceiver();
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	};

	public HomeFragment() {
	}

	@Override
	public void getsavedInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(com.selmenix.android.autocar.R.layout.fragment_home3, null);
	}

	@Override
	public void initComponent(View view) {
		// Registered here and unregistered in onDestroy. Unregistering a receiver that was never
		// registered throws IllegalArgumentException, so the two calls must stay paired.
		registerBoradcastReceiver();
		msg = (ImageView) view.findViewById(com.selmenix.android.autocar.R.id.msg);
		rentCarLilayout = (LinearLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.home_rent_car_lilayout);
		phoneRelayout = (RelativeLayout) view
				.findViewById(com.selmenix.android.autocar.R.id.home_phone_relayout);
		cdyy = (LinearLayout) view.findViewById(com.selmenix.android.autocar.R.id.cdyy);
		mViewFlow = (ViewFlow) view.findViewById(com.selmenix.android.autocar.R.id.viewflow);
		mFlowIndicator = (CircleFlowIndicator) view
				.findViewById(com.selmenix.android.autocar.R.id.viewflowindic);
		main_notice = (FrameLayout) view.findViewById(com.selmenix.android.autocar.R.id.main_notice);
		notice_parent_ll = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(com.selmenix.android.autocar.R.layout.layout_notice, null);
		ts = (TextView) view.findViewById(R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error);
		city = (TextView) view.findViewById(R.string.nsdk_string_rg_open_gps);

		wycd = (RelativeLayout) view.findViewById(com.selmenix.android.autocar.R.id.rl_wyyc);
		smcd = (RelativeLayout) view.findViewById(com.selmenix.android.autocar.R.id.rl_smcd);
		zzhc = (RelativeLayout) view.findViewById(com.selmenix.android.autocar.R.id.rl_zzhc);
		cdjd = (RelativeLayout) view.findViewById(com.selmenix.android.autocar.R.id.rl_cdjd);
	}

	@Override
	public void initData() {
		// Images load without login. Orders and unread messages need a mobile number, because
		// queryOrder and the request bodies read it.
		qryImage();
		if (JdaApplication.isLogin && JdaApplication.acctResultInfo != null
				&& JdaApplication.acctResultInfo.getMobile() != null) {
			queryOrders();
			queryUnReadMsgList("",5);
		}
		SharedPreferences shared = getActivity().getPreferences(Activity.MODE_PRIVATE);
		String textString = shared.getString("city", "");
		// An empty saved city shows the placeholder text instead.
		if(textString.equals("")) {
			city.setText("选择城市");
		} else {
			city.setText(""+textString);
		}
	}

	private void qryImage() {
		QueryAppImg queryAppImg = new QueryAppImg();
		queryAppImg.setImgType("0101");
		// The reply comes back as handler code 3.
		DownloadService.queryAppImg(getActivity(), handler, queryAppImg, 3);
	}

	@Override
	public void setListener() {
		rentCarLilayout.setOnClickListener(this);
		phoneRelayout.setOnClickListener(this);
		cdyy.setOnClickListener(this);
		msg.setOnClickListener(this);
		city.setOnClickListener(this);

		wycd.setOnClickListener(this);
		smcd.setOnClickListener(this);
		zzhc.setOnClickListener(this);
		cdjd.setOnClickListener(this);
	}

	public void setCityText(String cityName) {
		city.setText(""+cityName);
	}

	@Override
	public void onAfterInit() {
	}

	@Override
	public void onClick(View v) {
		// Stays null for the tiles that start an order query. Those screens open later from the
		// handler, so only the direct navigations reach start_Activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.string.nsdk_string_rg_open_gps:
			Intent intentCity = new Intent(getActivity(), SelectCityActivity.class);
			// Started from the activity, so request code 0 comes back to the host activity's
			// onActivityResult, not to this fragment's.
			getActivity().startActivityForResult(intentCity, 0);
			break;
		case com.selmenix.android.autocar.R.id.home_rent_car_lilayout:
			if (JdaApplication.isLogin) {
				intent = new Intent(getActivity(), RentCarActivity.class);
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			break;
		case com.selmenix.android.autocar.R.id.cdyy:
			if (JdaApplication.isLogin) {
				intent = new Intent(getActivity(), ReservationChargeActivity.class);
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			break;
		case com.selmenix.android.autocar.R.id.home_phone_relayout:
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
			break;
		case com.selmenix.android.autocar.R.id.msg:
			intent = new Intent(getActivity(), MsgActivity.class);
			break;
		case com.selmenix.android.autocar.R.id.rl_wyyc:
			if (JdaApplication.isLogin) {
				rentOrback = 1;
				queryOrder("01");
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			break;
		case com.selmenix.android.autocar.R.id.rl_smcd:
			if (JdaApplication.isLogin) {
				chargeInto = 1;
				queryOrder("02");
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			break;
		case com.selmenix.android.autocar.R.id.rl_zzhc:
			if (JdaApplication.isLogin) {
				rentOrback = 2;
				queryOrder("01");
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			break;
		case com.selmenix.android.autocar.R.id.rl_cdjd:
			if (JdaApplication.isLogin) {
				chargeInto = 2;
				queryOrder("02");
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			break;
		default:
			break;
		}
		if (intent != null) {
			start_Activity(intent);
		}
	}

	/**
	 * Opens a screen only for the listed rentStatus values. In mode 1, "03" opens the lock screen
	 * and "01" opens OneOrderActivity. In mode 2, only "03" opens CheckCarActivity. Any other
	 * status leaves the screen as it is.
	 */
	private void refreshUI(OrderDetailResultInfo resultInfo) {
		String rentStatus = resultInfo.getRentStatus();
		if(rentOrback == 1) {
			if ("03".equals(rentStatus)) {
				Intent it = new Intent(getActivity(), OpenLockAndLockActivity.class);
				it.putExtra("OrderDetailResultInfo", resultInfo);
				start_Activity(it);
			} else if ("01".equals(rentStatus)) {// 待取消，补费
				Intent it = new Intent(getActivity(), OneOrderActivity.class);
				it.putExtra("OrderDetailResultInfo", resultInfo);
				it.putExtra("isBackCar", true);
				start_Activity(it);
			}
		} else if(rentOrback == 2) {
			if ("03".equals(rentStatus)) {
				Intent it = new Intent(getActivity(), CheckCarActivity.class);
				it.putExtra("OrderDetailResultInfo", resultInfo);
				it.putExtra("isBackCar", true);
				start_Activity(it);
			}
		}
	}


	/**
	 * Shows a banner only for the first unfinished order. Any orderType other than "01" or "02" is
	 * labelled and opened as a cluster order.
	 */
	private void refreshUI(OrderResultInfo resultInfo) {
		List<OrderInfo> queryList = resultInfo.getQueryList();
		if (queryList != null && queryList.size() != 0) {
			ts.setVisibility(View.VISIBLE);
            ts.setClickable(true);
			String appNo = queryList.get(0).getAppNo();
			// 订单类型(01:租赁，02:充电，03:集群)
			final String orderType = queryList.get(0).getOrderType();

			String orderTypeString;
			if (orderType.equals("01")) {
				orderTypeString = "租赁";
			} else if (orderType.equals("02")) {
				orderTypeString = "充电";
			} else {
				orderTypeString = "集群";
			}
			String stringTitle = "您好，您有未完成的" + orderTypeString + "订单，订单编号："
					+ appNo + "，点击可直接进入订单";
			ts.setText(""+stringTitle);
			// 点击查看订单详情
			ts.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = null;
					if (orderType.equals("01")) {
						intent = new Intent(getActivity(), OrderDetailActivity.class);
						intent.putExtra("appNo", appNo);
					} else if (orderType.equals("02")) {
						intent = new Intent(getActivity(), ChargeOrderDetailsActivity.class);
						intent.putExtra("appNo", appNo);
					} else {
						intent = new Intent(getActivity(), ClusterOrderDetailsActivity.class);
						intent.putExtra("appNo", appNo);
					}
					start_Activity(intent);
				}
			});
		} else {
			ts.setVisibility(View.GONE);
            ts.setClickable(false);
		}
	}

	//租赁订单  充电订单
	protected void refreshUI3(OrderResultInfo resultInfo, String orderType) {
		List<OrderInfo> dataList = resultInfo.getQueryList();

		if (dataList != null && !dataList.isEmpty()) {// 有订单的时候
			OrderInfo orderInfo = dataList.get(0);
			String payStatus = orderInfo.getPayStatus();
			String busiStatus = orderInfo.getBusiStatus();
			String appNo = orderInfo.getAppNo();
			if (orderType.equals("01")) {
				if (payStatus.equals("01")) {// 未支付
					if (rentOrback == 1) {
						//网约车
						Intent intent = new Intent(getActivity(), PromptActivity.class);
						intent.putExtra("type", 11);
						intent.putExtra("appNo", orderInfo.getAppNo());
						start_Activity(intent);
					} else if (rentOrback == 2) {
						Intent intent = new Intent(getActivity(), PromptActivity.class);
						intent.putExtra("type", 11);
                        intent.putExtra("appNo", orderInfo.getAppNo());
						start_Activity(intent);
					}
				} else { //已支付
					if (rentOrback == 1) {
						// In mode 1, both "03" and "01" need the detail lookup. In mode 2 only
						// "03" does, because the detail refreshUI handles only "03" for mode 2.
						if ("03".equals(busiStatus)) {
							//待还车
							QryService.qryRentOrderDet(getActivity(), handler, appNo, 7);
						} else if ("01".equals(busiStatus)) {
							//待取车
							QryService.qryRentOrderDet(getActivity(), handler, appNo, 7);
						} else {
							//弹框
							Intent intent = new Intent(getActivity(), PromptActivity.class);
							intent.putExtra("type", 4);
							intent.putExtra("appNo", orderInfo.getAppNo());
							start_Activity(intent);
						}
					}else if(rentOrback == 2) {
						if ("03".equals(busiStatus)) {
							//待还车
							QryService.qryRentOrderDet(getActivity(), handler, appNo, 7);
						} else {
							//弹框
							Intent intent = new Intent(getActivity(), PromptActivity.class);
							intent.putExtra("type", 4);
							intent.putExtra("appNo", orderInfo.getAppNo());
							start_Activity(intent);
						}
					}
				}
			} else if (orderType.equals("02")) {
				if (payStatus.equals("01")) {
					// 未支付
					Intent intent = new Intent(getActivity(), PromptActivity.class);
					intent.putExtra("type", 12);
					startActivity(intent);
				} else {
					// With chargeInto 1 (scan to charge), any existing paid charge order gives
					// prompt 12 instead of opening the scanner. The scanner opens only when the
					// list is empty.
					if (chargeInto == 1) {
						Intent intent = new Intent(getActivity(), PromptActivity.class);
						intent.putExtra("type", 12);
						startActivity(intent);
					} else if (chargeInto == 2) {
						// Any busiStatus other than "01" or "02", including null, keeps whatType
						// at 0 and shows prompt 8. "01" and "02" are passed on to
						// ChargeScheduleActivity as the matching flag.
						int whatType = 0;
                        if(busiStatus != null) {
                                if(busiStatus.equals("01")) {
                                    whatType = 1;
                                } else if(busiStatus.equals("02")) {
                                    whatType = 2;
                                }
                        } else {
                            whatType = 0;
                        }
						switch (whatType) {
						case 0:
							Intent intent = new Intent(getActivity(), PromptActivity.class);
							intent.putExtra("type", 8);
							startActivity(intent);
							break;
						case 1:
							Intent intent2 = new Intent(getActivity(), ChargeScheduleActivity.class);
							intent2.putExtra("appNo", ""+appNo);
							intent2.putExtra("flag", "01");
							startActivity(intent2);
							break;
						case 2:
							Intent intent3 = new Intent(getActivity(), ChargeScheduleActivity.class);
							intent3.putExtra("appNo", ""+appNo);
							intent3.putExtra("flag", "02");
							startActivity(intent3);
							break;
						default:
							break;
						}
					}
				}
			}
		} else {// 空订单的时候
			if (orderType.equals("01")) {
				Intent intent = new Intent(getActivity(), PromptActivity.class);
				if (rentOrback == 1) {
					intent.putExtra("type", 9);
					startActivity(intent);
				} else {
					//home页面为租车回车，没有回车订单
					intent.putExtra("type", 10);
					startActivity(intent);
				}
			} else if (orderType.equals("02")) {
				if (chargeInto == 1) {
					//扫码充电
					Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
					startActivity(intent);
				} else if (chargeInto == 2){
					//home页面为扫码充电，没有扫码充电记录
					Intent intent = new Intent(getActivity(), PromptActivity.class);
					intent.putExtra("type", 8);
					startActivity(intent);
				}
			}
		}

	}


	/**
	 * The three lists are cleared and refilled together, so index i in each of them refers to the
	 * same AppImg. The banner and the rolling notice both depend on this alignment.
	 */
	private void toResult(QueryAppImg queryAppImg) {
		List<AppImg> queryList = queryAppImg.getQueryList();
		imageUrlList.clear();
		linkUrlArray.clear();
		titleList.clear();
		final String URL_BASE = Content.URLDOWNLOADIMAGE;
		for (int i = 0; i < queryList.size(); i++) {
			imageUrlList.add(URL_BASE + queryList.get(i).getImgUrl());
			linkUrlArray.add(queryList.get(i).getLinkUrl());
			titleList.add(queryList.get(i).getNoticeTitle());
		}
		initBanner(imageUrlList);
		initRollNotice();
		isDownLoad = false;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 2:
				OrderResultInfo resultInfo = (OrderResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 3:
				QueryAppImg queryAppImg = (QueryAppImg) msg.obj;
				toResult(queryAppImg);
				break;
			case 4:
				OrderResultInfo orderResultInfo = (OrderResultInfo) msg.obj;
				refreshUI3(orderResultInfo, "02");
				break;
			case 5:
				// Any flag other than "1", including null, shows the second icon.
				myUnReadMsgList = (MyUnReadMsgList) msg.obj;
				String newMsgFlag = myUnReadMsgList.getNewMsgFlag();
				if (newMsgFlag != null && newMsgFlag.equals("1")) {
					HomeFragment.this.msg.setBackgroundResource(R.drawable.nsdk_drawable_rg_hud_turn_dest);
				} else {
					HomeFragment.this.msg.setBackgroundResource(R.drawable.nsdk_drawable_rg_hud_turn_branch_right_straight);
				}
				break;
			case 6:
				OrderResultInfo orderResultInfo2 = (OrderResultInfo) msg.obj;
				refreshUI3(orderResultInfo2, "01");
				break;
			case 7:
				OrderDetailResultInfo resultInfo2 = (OrderDetailResultInfo) msg.obj;
				refreshUI(resultInfo2);
				break;
			}
		}
	};

	/*********************************************
	 * rollView部分
	 *********************************************/
	private CircleFlowIndicator mFlowIndicator;
	private ViewFlow mViewFlow;
	private ViewFlipper notice_vf;
	private int mCurrPos;
	private Timer timer;
	private MyUnReadMsgList myUnReadMsgList = new MyUnReadMsgList();
	/**
	 * rentOrback (1 from rl_wyyc, 2 from rl_zzhc) and chargeInto (1 from rl_smcd, 2 from rl_cdjd)
	 * must be set before queryOrder is called, because refreshUI3 and the detail refreshUI read
	 * them only when the asynchronous reply arrives. A value of 0 makes most branches do nothing.
	 */
	private int rentOrback = 0, chargeInto = 0;

	private void initRollNotice() {
		notice_ll = (LinearLayout) notice_parent_ll
				.findViewById(com.selmenix.android.autocar.R.id.homepage_notice_ll);
		notice_vf = (ViewFlipper) notice_parent_ll
				.findViewById(com.selmenix.android.autocar.R.id.homepage_notice_vf);
		// notice_parent_ll can be added only while it has no parent. Android throws
		// IllegalStateException when a view that already has a parent is added again.
		main_notice.addView(notice_parent_ll);
		// Timer callbacks run on the timer thread. The views are changed inside runOnUiThread, and
		// the tick is skipped once getActivity() returns null.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Activity activity = getActivity();
				// the fragment may already be detached from its activity
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						moveNext();
						Log.d("Task", "下一个");
					}
				});
			}
		};
		timer = new Timer();
		// First tick runs at once, then one runs every 4000 ms.
		timer.schedule(task, 0, 4000);
	}

	private void moveNext() {
		// Returns early on an empty list, because setView calls titleList.get(next) and would
		// throw IndexOutOfBoundsException.
		if (titleList.isEmpty()) {
			return;
		}
		setView(mCurrPos, mCurrPos + 1);
		notice_vf.setInAnimation(getActivity(), R.anim.nsdk_anim_fade_in);
		notice_vf.setOutAnimation(getActivity(),
				R.anim.nsdk_anim_rg_desc_win_enter);
		notice_vf.showNext();
	}

	/**
	 * Wraps the index at both ends. For example, with 3 titles, curr 2 and next 3, next becomes 0.
	 * With curr 0 and next -1, next becomes 2.
	 */
	private void setView(int curr, int next) {
		View noticeView = getActivity().getLayoutInflater().inflate(
				com.selmenix.android.autocar.R.layout.notice_item, null);
		TextView notice_tv = (TextView) noticeView
				.findViewById(com.selmenix.android.autocar.R.id.notice_tv);
		if (curr < next) {
			if (next > titleList.size() - 1) {
				next = 0;
			}
		} else if (curr > next) {
			if (next < 0) {
				next = titleList.size() - 1;
			}
		}
		notice_tv.setText(titleList.get(next));
		notice_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		// Keeps at most two children in the flipper, the one showing and the one about to be
		// shown, so it does not grow on each tick.
		if (notice_vf.getChildCount() > 1)
			notice_vf.removeViewAt(0);
		notice_vf.addView(noticeView, notice_vf.getChildCount());
		mCurrPos = next;
	}

	private void initBanner(ArrayList<String> imageUrlList) {
		mViewFlow.setAdapter(new ImagePagerAdapter(getActivity(),
				imageUrlList, linkUrlArray, titleList).setInfiniteLoop(true));
		// Side buffer equals the number of images. The banner advances every 5000 ms.
		mViewFlow.setmSideBuffer(imageUrlList.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(5000);
		// Starts at a multiple of the list size, far from position 0, so the looping banner can
		// also be swiped backwards. For example, 4 images give a start of 4000. An empty list
		// gives 0.
		mViewFlow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
		mViewFlow.startAutoFlowTimer(); // 启动自动播放
	}

	// -----------------查询订单 网约车充电-----------------
	public void queryOrder(final String orderType) {
		CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(
				getActivity()) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile",
						JdaApplication.acctResultInfo.getMobile());
				parame.put("orderType", ""+orderType);
				parame.put("orderFlag", "0");
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQRYORDERLIST, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderResultInfo data) {
				// 订单查询失败 与订单不存在区分开，
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data
								.getReturnCode())) {
					if (orderType.equals("02")) {
						handler.obtainMessage(4, data).sendToTarget();

					} else if (orderType.equals("01")) {
						handler.obtainMessage(6, data).sendToTarget();
					}
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg())
							.sendToTarget();
				}
			}

			// Network failures are ignored, so the previous screen state stays.
			@Override
			public void onLoadFailure(String error) {

			}

			@Override
			public OrderResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (OrderResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<OrderResultInfo>() {
						}.getType());
			}

		};
		commonServices.setShowDialog(false);
		commonServices.exeuce();
	}

	// -----------------查询订单-----------------
	public void queryOrders() {
		if (JdaApplication.isLogin && JdaApplication.acctResultInfo != null
				&& JdaApplication.acctResultInfo.getMobile() != null) {
			CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(
					getActivity()) {

				@Override
				public WebConnectInfo getWebConnectInfo() {
					Map<String, Object> parame = new HashMap<String, Object>();
					parame.put("mobile",
							JdaApplication.acctResultInfo.getMobile());
					parame.put("orderFlag", "0");
					return new WebConnectInfo(WebConnectInfo.POST,
							Content.URLQRYORDERLIST, null,
							JdaApplication.gson.toJson(parame));
				}

				@Override
				public void onLoadSuccess(OrderResultInfo data) {
					// 订单查询失败 与订单不存在区分开，
					if (data != null
							&& ReturnCodeUtil.isResultSuccess(data
									.getReturnCode())) {
						handler.obtainMessage(2, data).sendToTarget();
					} else if (data != null) {
						handler.obtainMessage(1, data.getReturnMsg())
								.sendToTarget();
					}
				}

				@Override
				public void onLoadFailure(String error) {

				}

				@Override
				public OrderResultInfo JsonToBean(String json)
						throws JsonSyntaxException, JsonParseException {
					return (OrderResultInfo) GsonUtils.getMutileBean(json,
							new TypeToken<OrderResultInfo>() {
							}.getType());
				}

			};
			commonServices.setShowDialog(false);
			commonServices.exeuce();
		}
	}

	// 获取最近一条未读消息
	public void queryUnReadMsgList(String planSendTime, final int what) {
		CommonServices<MyUnReadMsgList> commonServices = new CommonServices<MyUnReadMsgList>(
				getActivity()) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile",
							JdaApplication.acctResultInfo.getMobile());
				}
				parame.put("planSendTime", ""+planSendTime);
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQRYMYUNREADMSGLIST, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(MyUnReadMsgList data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data
								.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg())
							.sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {

			}

			@Override
			public MyUnReadMsgList JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (MyUnReadMsgList) GsonUtils.getMutileBean(json,
						new TypeToken<MyUnReadMsgList>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}
}
