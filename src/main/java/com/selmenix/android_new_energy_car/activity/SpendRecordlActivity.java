/*
 * Lists the user's transaction records in a pull-to-refresh list with paging. query posts the
 * mobile number and a transactionCreateTime cursor through CommonServices. A successful result
 * reaches the handler under the caller's code (0 for a fresh load, 2 for the next page), while
 * failures and unsuccessful return codes arrive as code 1 with a message. Code 0 replaces the list
 * contents, or shows the empty-state layout when nothing comes back; code 2 appends the new page.
 * Every branch ends in onLoad, which stops the list's refresh and load-more indicators. The cursor
 * for the next page is the creation time of the last record held.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.listviewaddheader.view.XListView;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.TransactionRecordAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.Record;
import com.selmenix.android_new_energy_car.domain.TransactionRecords;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录界面
 */ 
public class SpendRecordlActivity extends BaseFinalActivity {
	
	private XListView msgListv;
	private TransactionRecordAdapter adapter;
	/**
	 * The list the adapter is built on; the refresh methods change it in place and then notify the
	 * adapter.
	 */
	private List<Record> list;
	private TextView totalMoneyTxt;
	private RelativeLayout rl1;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				TransactionRecords resultInfo = (TransactionRecords) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				// Stops the indicators on error too, so the list does not stay in its loading
				// state.
				onLoad();
				break;
			case 2:
				TransactionRecords resultInfo2 = (TransactionRecords) msg.obj;
				refreshUI2(resultInfo2);
				break;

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
		setContainerView(R.layout.transaction_record_all);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		msgListv = (XListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_msg);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money_txt);
		rl1 = (RelativeLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_tip_0flow);
	}

	/**下拉刷新**/
	private void getNew() {
		query("", 0);
	}

	/**下拉到列表底部加载更多**/
	private void getMore(String applyTime) {
		query("" + applyTime, 2);
	}

	/**
	 * Called after each response so the pull-down and load-more indicators are reset and the
	 * refresh time label is updated.
	 */
	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");
	}

	@Override
	public void initData() {
		setTitle("交易记录");
		list = new ArrayList<Record>();
		adapter = new TransactionRecordAdapter(this, list);
		msgListv.setPullLoadEnable(true);
		msgListv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getNew();
			}

			@Override
			public void onLoadMore() {
				// With nothing loaded there is no cursor to page from, so the load-more gesture
				// just ends.
				if (list.size() > 0) {
					getMore(list.get(list.size() - 1).getTransactionCreateTime());
				} else {
					onLoad();
				}
			}
		});
		msgListv.setAdapter(adapter);// listView添加adapter
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onAfterInit() {
		// The first load uses the same empty cursor and code 0 as a pull-to-refresh.
		query("", 0);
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

	public void query(final String applyTime, final int what) {
		CommonServices<TransactionRecords> commonServices = new CommonServices<TransactionRecords>(this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The mobile number is left out when no account info is cached in the application.
				if (JdaApplication.acctResultInfo != null)
					parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				// The cursor is empty for a fresh load and the last record's creation time for the
				// next page.
				parame.put("transactionCreateTime", "" + applyTime);
				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLTTRANSRECORDS, null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(TransactionRecords data) {
				// A null result sends no message at all; a non-null result with a failing return
				// code sends its return message as code 1.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();

				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public TransactionRecords JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				TransactionRecords resultInfo = null;
				resultInfo = GsonUtils.getMutileBean(json, new TypeToken<TransactionRecords>() {
				}.getType());
				return resultInfo;
			}
		};
		commonServices.exeuce();

	}

	protected void refreshUI(TransactionRecords resultInfo) {
		List<Record> dataList = resultInfo.getQueryList();
		// An empty first page hides the list and shows the empty-state layout instead.
		if (dataList == null || dataList.size() == 0) {
			rl1.setVisibility(View.VISIBLE);
			msgListv.setVisibility(View.GONE);
		} else {
			rl1.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.clear();
			if (dataList != null && !dataList.isEmpty())
				list.addAll(dataList);
			adapter.notifyDataSetChanged();
			// A full page of 10 or more records keeps load-more enabled; for example, 7 records
			// disable it, since a shorter page is treated as the end.
			if (dataList.size() >= 10) {
				msgListv.setPullLoadEnable(true);
			} else {
				msgListv.setPullLoadEnable(false);
			}
		}
		onLoad();
	}

	protected void refreshUI2(TransactionRecords resultInfo) {
		List<Record> dataList = resultInfo.getQueryList();
		// An empty next page disables further paging and tells the user there is no more data; a
		// non-empty page is appended after the existing records.
		if (dataList == null || dataList.isEmpty()) {
			msgListv.setPullLoadEnable(false);
			Toast.makeText(this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
		} else {
			list.addAll(dataList);
			adapter.notifyDataSetChanged();
		}

		onLoad();
	}
}
