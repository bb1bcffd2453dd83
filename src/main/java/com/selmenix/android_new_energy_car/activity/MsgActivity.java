/*
 * Lists the account's messages in a pull-to-refresh list with paging, and marks a message read
 * when it is tapped. query posts the account's mobile and a planSendTime cursor as JSON. Its
 * callbacks hand the result to handler under the caller's code: 0 replaces the list via refreshUI,
 * 2 appends a page via refreshUI2, and 1 shows an error. A tap sends a read update through
 * UploadServices with code 3, after which the row's flag is changed locally. The list is shared
 * with the adapter, so each change is followed by notifyDataSetChanged.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.listviewaddheader.view.XListView;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.MsgAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.MsgReaded;
import com.selmenix.android_new_energy_car.domain.MyUnReadMsgList;
import com.selmenix.android_new_energy_car.domain.UnReadMsg;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgActivity extends BaseFinalActivity {
	private XListView msgListv;
	private List<UnReadMsg> list;
	private MsgAdapter adapter;
	private RelativeLayout rl1;

	/**
	 * Code 0 is a first page and 2 a further page. Code 1 is error text and also ends any refresh
	 * or load-more animation. Code 3 is a read confirmation.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				MyUnReadMsgList resultInfo = (MyUnReadMsgList) msg.obj;
				refreshUI(resultInfo);
				break;

			case 1:
				String str = (String) msg.obj;
				showAlerDialog("提示", str, null);
				onLoad();
				break;
			case 2:
				MyUnReadMsgList resultInfo2 = (MyUnReadMsgList) msg.obj;
				refreshUI2(resultInfo2);
				break;
            case 3:
            	MsgReaded msgReaded = (MsgReaded) msg.obj;
            	refreshUI(msgReaded);
				break;
			}
		}
	};
    /**
     * Index into list of the row whose read update is pending; null when no update is pending.
     */
    private Integer clickedPosition = null;
	

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_msg);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		msgListv = (XListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_msg);
		rl1 = (RelativeLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_tip_0flow);
	}

	@Override
	public void initData() {
		setTitle("消息");
		list = new ArrayList<UnReadMsg>();
		adapter = new MsgAdapter(this, list);

		msgListv.setPullLoadEnable(true);
		// Refresh reloads with an empty cursor. Load-more uses the planSendTime of the last loaded
		// message as the cursor. With an empty list there is no cursor, so the footer animation is
		// just stopped.
		msgListv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getNew();

			}

			@Override
			public void onLoadMore() {
				if (list.size() > 0) {
					getMore(list.get(list.size() - 1).getPlanSendTime());
				} else {
					msgListv.stopLoadMore();
				}
			}
		});
		msgListv.setAdapter(adapter);
	}

	private void getNew() {
		query("", 0);
	}

	private void getMore(String applyTime) {
		query("" + applyTime, 2);
	}

	// 停止刷新
	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");

	}

	@Override
	public void setListener() {
		msgListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list view reports positions one higher than the index into list, so one is
				// subtracted before the lookup.
				clickedPosition = position - 1;
				String msgSendRecordId = list.get(clickedPosition).getMsgSendRecordId();
				MsgReaded msgReaded = new MsgReaded();
				msgReaded.setMsgSendRecordId(msgSendRecordId);
				UploadServices.updateMsgReaded(MsgActivity.this, handler,
						msgReaded, 3);

			}
		});
	}

	@Override
	public void onAfterInit() {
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

	/**
	 * Runs one request. planSendTime is empty for a fresh load and the last item's send time for
	 * more, and mobile is left out when no account is logged in. On success, what becomes the
	 * message code. A failing return code or a transport failure posts code 1 with the message
	 * text. A null reply posts nothing.
	 */
	public void query(final String planSendTime, final int what) {
		CommonServices<MyUnReadMsgList> commonServices = new CommonServices<MyUnReadMsgList>(
				this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile", JdaApplication.acctResultInfo
							.getMobile());
				}
				parame.put("planSendTime", planSendTime + "");

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQRYMYUNREADMSGLIST,
						null, JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(MyUnReadMsgList data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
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
			public MyUnReadMsgList JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json,
						new TypeToken<MyUnReadMsgList>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * Applies a read confirmation by writing "02" as the read flag of the tapped row. Clearing the
	 * index stops a later reply from marking the row again.
	 */
	private void refreshUI(MsgReaded msgReaded) {
		if (clickedPosition != null) {
			list.get(clickedPosition).setReadFlag("02");
			adapter.notifyDataSetChanged();
			clickedPosition = null;
		}
		
	}

	/**
	 * Handles a first page. An empty page shows the placeholder rl1 and hides the list. Otherwise
	 * the list is replaced, and the pending index is dropped because it may now point at another
	 * row. Load-more is enabled only when at least 10 items arrive; 7 items means no further page
	 * is offered.
	 */
	protected void refreshUI(MyUnReadMsgList resultInfo) {
		List<UnReadMsg> dataList = resultInfo.getQueryList();
		if (dataList == null || dataList.size() == 0) {
			rl1.setVisibility(View.VISIBLE);
			msgListv.setVisibility(View.GONE);
		} else {
			rl1.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.clear();
			clickedPosition = null;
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
	 * Handles a further page by appending it. An empty page disables load-more and tells the user
	 * there is no more data. Either way, onLoad stops the footer animation.
	 */
	protected void refreshUI2(MyUnReadMsgList resultInfo) {
		List<UnReadMsg> dataList = resultInfo.getQueryList();
		if (dataList == null || dataList.isEmpty()) {
			msgListv.setPullLoadEnable(false);
			Toast.makeText(this, "没有更多的数据了", Toast.LENGTH_SHORT).show();

		} else {
			list.addAll(dataList);
			adapter.notifyDataSetChanged();
		}
		onLoad();
	}
	@Override
	protected void onDestroy() {
		Intent intent = new Intent(
				"com.selmenix.android.fragment.home");
		sendBroadcast(intent);
		
		super.onDestroy();
	}
}
