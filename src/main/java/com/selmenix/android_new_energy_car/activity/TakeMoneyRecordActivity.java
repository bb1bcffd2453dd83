/*
 * Shows the signed-in user's withdrawal records in a paged pull-to-refresh list with a running
 * total. queryData posts a time cursor to the records URL; an empty cursor asks for the first
 * page. Its what argument becomes the handler code on success: 0 replaces the list through
 * refreshUI and 2 appends through refreshUI2, while errors and rejections always use 1. The list
 * field is shared with the adapter, so it is changed in place and followed by
 * notifyDataSetChanged.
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
import com.selmenix.android_new_energy_car.adapter.TakeMoneyRecordAdapter;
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

public class TakeMoneyRecordActivity extends BaseFinalActivity {
	private XListView msgListv;
	private TextView totalMoneyTxt;
	private List<RecordInfo> list;
	private TakeMoneyRecordAdapter adapter;
	private RelativeLayout rl1;

	/**
	 * Case 1 also calls onLoad so that a failed refresh or load-more stops its spinner.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				RecordResultInfo resultInfo = (RecordResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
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
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_take_money_record);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		msgListv = (XListView) findViewById(R.id.take_money_msg_listv);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money_txt);
		rl1=(RelativeLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_tip_0flow);
	}

	@Override
	public void initData() {
		setTitle("提现记录");
		list = new ArrayList<RecordInfo>();
		adapter = new TakeMoneyRecordAdapter(TakeMoneyRecordActivity.this, list);
		msgListv.setAdapter(adapter);
		// Load-more starts enabled; refreshUI and refreshUI2 later switch it on or off from the
		// page size.
		msgListv.setPullLoadEnable(true);
		msgListv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getNew();
			}

			@Override
			public void onLoadMore() {
				// With an empty list there is no cursor, so no request is made and loading stops.
				if (list.size() > 0) {
					// The oldest shown record's create time is the cursor for the next page, so
					// records must arrive in time order.
					String endTime = list.get(list.size() - 1).getTransactionCreateTime();
					getMore(endTime);
				} else {
					onLoad();
				}

			}
		});
	}

	private void getNew() {
		queryData("", 0);
	}

	/**
	 * Code 2 sends the reply to refreshUI2, which appends rather than replaces.
	 */
	private void getMore(String applyTime) {
		queryData(applyTime+"", 2);
	}

	/**
	 * Called after every reply the handler receives, so both the refresh and the load-more
	 * indicators stop.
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

	/**
	 * what must be 0 or 2, because on success it is forwarded unchanged as the handler code; any
	 * other value falls into the handler's default and is dropped.
	 */
	public void queryData(final String transactionCreateTime, final int what) {
		CommonServices<RecordResultInfo> commonServices = new CommonServices<RecordResultInfo>(
				TakeMoneyRecordActivity.this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if(JdaApplication.acctResultInfo!=null)
				{
					parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				}
				parame.put("transactionCreateTime", transactionCreateTime+"");
				parame.put("inExpType", "05");
				WebConnectInfo connectInfo = new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLRECHARGE, null,
						JdaApplication.gson.toJson(parame));
				return connectInfo;
			}

			@Override
			public void onLoadSuccess(RecordResultInfo data) {
				// A null reply posts nothing, so neither refreshUI nor onLoad runs for it.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else {
					if(data!=null)
						handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}

			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public RecordResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				RecordResultInfo resultInfo = (RecordResultInfo) GsonUtils
						.getMutileBean(
								json,
								new TypeToken<RecordResultInfo>() {
								}.getType());
				return resultInfo;
			}
		};
		commonServices.exeuce();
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

	/**
	 * An empty or null first page shows the rl1 view, hides the list and shows a total of 0.
	 * Otherwise the list is replaced and load-more stays on only for 10 or more rows; for example,
	 * 7 rows turn it off because the next page would be empty.
	 */
	protected void refreshUI(RecordResultInfo resultInfo) {
		List<RecordInfo> dataList = resultInfo.getQueryList();
		
		if(dataList==null||dataList.size()==0)
		{
			rl1.setVisibility(View.VISIBLE);
			msgListv.setVisibility(View.GONE);
			totalMoneyTxt.setText("提现总额  0元");
		}
		else
		{
			totalMoneyTxt.setText("提现总额  "+resultInfo.getTotalFee()+"元");
			rl1.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.clear();
			if (dataList != null && !dataList.isEmpty()) {
				list.addAll(dataList);
			}
			adapter.notifyDataSetChanged();
			if (dataList.size() >= 10) {
				msgListv.setPullLoadEnable(true);
			} else {
				msgListv.setPullLoadEnable(false);
			}
		}
		onLoad();
	}

	/**
	 * Appends a later page and updates the total from it; an empty page turns load-more off and
	 * shows a toast that there is no more data.
	 */
	protected void refreshUI2(RecordResultInfo resultInfo) {
		totalMoneyTxt.setText("提现总额"+resultInfo.getTotalFee()+"元");
		List<RecordInfo> dataList = resultInfo.getQueryList();
		if (dataList != null && !dataList.isEmpty()) {
			list.addAll(dataList);
			adapter.notifyDataSetChanged();
		} else {
			msgListv.setPullLoadEnable(false);
			Toast.makeText(TakeMoneyRecordActivity.this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
		}
		onLoad();
	}
}
