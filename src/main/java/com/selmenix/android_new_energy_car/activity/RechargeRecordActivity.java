/*
 * Lists the account's recharge records in a pull-to-refresh list, with the total amount above it.
 * Every load goes through queryData, which posts the mobile, a transactionCreateTime cursor and
 * type "0101" to the recharge URL. It hands the parsed reply to handler under the caller's code: 0
 * replaces the list, 2 appends to it, and 1 shows an error dialog. The first page uses an empty
 * cursor, and each further page uses the transactionCreateTime of the last row held, so list
 * doubles as the paging state.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.listviewaddheader.view.XListView;
import com.listviewaddheader.view.XListView.IXListViewListener;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.RechargeRecordAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.RecordInfo;
import com.selmenix.android_new_energy_car.domain.RecordResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录
 * 
 */
public class RechargeRecordActivity extends BaseFinalActivity {

	private TextView totalMoneyTxt;

	private XListView msgListv;

	private RechargeRecordAdapter adapter;

	/**
	 * Backing list of the adapter; refreshUI and refreshUI2 change it in place and then notify the
	 * adapter.
	 */
	private List<RecordInfo> list;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_recharge_record);

	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		msgListv = (XListView) findViewById(R.id.recharge_record_msg_listv);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money_txt);

	}

	@Override
	public void initData() {
		setTitle("充值记录");
		list = new ArrayList<RecordInfo>();
		adapter = new RechargeRecordAdapter(this, list);
		msgListv.setAdapter(adapter);
		// Load-more starts enabled, and the first reply then keeps it on only for a page of at
		// least 10 rows.
		msgListv.setPullLoadEnable(true);
		msgListv.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				getNew();

			}

			@Override
			public void onLoadMore() {
				// With no rows there is no cursor, so the spinner is just stopped and no request
				// is made.
				if (list.size() > 0) {
					getMore(list.get(list.size() - 1).getTransactionCreateTime());
				} else {
					onLoad();
				}

			}

		});
	}

	private void getNew() {
		queryData("", 0);

	}

	private void getMore(String applyTime) {

		queryData("" + applyTime, 2);

	}

	/**
	 * Each reply path ends here so that both the refresh and the load-more indicators stop.
	 */
	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onAfterInit() {
		queryData("", 0);
	}

	@Override
	public void query() {
	}

	/**
	 * what must be 0 or 2 for a successful reply to reach refreshUI or refreshUI2, since 1 is
	 * taken for errors.
	 */
	public void queryData(final String transactionCreateTime, final int what) {

		CommonServices<RecordResultInfo> commonServices = new CommonServices<RecordResultInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				}
				parame.put("transactionCreateTime", "" + transactionCreateTime);
				parame.put("inExpType", "0101");
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLRECHARGE,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(RecordResultInfo data) {
				// A reply with a non-success return code shows its returnMsg through code 1; a
				// null reply posts nothing.
				if (data != null
						&& ReturnCodeUtil
								.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data)
							.sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg())
							.sendToTarget();
				}

			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public RecordResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json,
						new TypeToken<RecordResultInfo>() {
						}.getType());
			}

		};
		commonServices.exeuce();

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				RecordResultInfo resultInfo = (RecordResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String resultStrN1 = (String) msg.obj;
				showAlerDialog("提示", resultStrN1, null);
				onLoad();
				break;
			case 2:
				RecordResultInfo resultInfo2 = (RecordResultInfo) msg.obj;
				refreshUI2(resultInfo2);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}

	/**
	 * Clears before adding, so a refresh replaces the list instead of merging into it. For
	 * example, a reply of 10 rows enables load-more and one of 7 disables it. The total comes from
	 * the reply only when rows came back; otherwise it shows 0.
	 */
	protected void refreshUI(RecordResultInfo resultInfo) {
		List<RecordInfo> dataList = resultInfo.getQueryList();
		list.clear();
		if (dataList != null && !dataList.isEmpty()) {
			totalMoneyTxt.setText("充值总额  " + resultInfo.getTotalFee() + "元");
			list.addAll(dataList);
			if (dataList != null && dataList.size() >= 10) {
				msgListv.setPullLoadEnable(true);
			} else {
				msgListv.setPullLoadEnable(false);
			}

		} else {
			totalMoneyTxt.setText("充值总额  " + 0 + "元");
			msgListv.setPullLoadEnable(false);
		}
		adapter.notifyDataSetChanged();
		onLoad();

	}

	/**
	 * Appends the next page. An empty page turns load-more off and tells the user there is no more
	 * data.
	 */
	protected void refreshUI2(RecordResultInfo resultInfo) {
		List<RecordInfo> dataList = resultInfo.getQueryList();
		if (dataList != null && !dataList.isEmpty()) {
			list.addAll(dataList);

			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
			msgListv.setPullLoadEnable(false);
			Toast.makeText(RechargeRecordActivity.this, "没有更多的数据了",
					Toast.LENGTH_SHORT).show();
		}
		onLoad();

	}

	

}
