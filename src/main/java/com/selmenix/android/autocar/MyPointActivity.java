/*
 * Shows the user's points balance above a paged list of point transactions that supports
 * pull-to-refresh and load-more. onAfterInit and pull-down refresh call queryData with an empty
 * time and code 0. Load-more passes the last loaded item's transaction time with code 2. queryData
 * builds a POST request through CommonServices, and its callbacks post either the parsed
 * AccountPoint or an error text to the handler. The handler sends code 0 to refreshUI, which
 * replaces the list, code 2 to refreshUI2, which appends, and code 1 to an alert. Each of the
 * three cases ends in onLoad, which stops the list's spinners.
 */
package com.selmenix.android.autocar;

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
import com.selmenix.android_new_energy_car.activity.BaseFinalActivity;
import com.selmenix.android_new_energy_car.adapter.PointAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AccountPoint;
import com.selmenix.android_new_energy_car.domain.Point;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPointActivity extends BaseFinalActivity {
	private XListView msgListv;// 消息视图
	private PointAdapter adapter;// 适配器
	private TextView ablePoint;//可用积分
	/**
	 * Backing list shared by reference with the adapter. refreshUI clears and refills it,
	 * refreshUI2 appends to it, and both call notifyDataSetChanged afterwards so the list view
	 * stays in step.
	 */
	private List<Point> list;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_my_point);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		msgListv = (XListView) findViewById(R.id.point_msg_listv);
		ablePoint=(TextView)findViewById(R.id.able_point);
		list = new ArrayList<Point>();
		adapter = new PointAdapter(MyPointActivity.this, list);
		msgListv.setAdapter(adapter);
		// Load-more starts enabled and is switched off later by refreshUI or refreshUI2 once the
		// data runs out.
		msgListv.setPullLoadEnable(true);
		msgListv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getNew();
			}

			@Override
			public void onLoadMore() {
				// The last item's transaction time is the paging cursor for the next request. With
				// an empty list there is nothing to page from, so the spinner is simply stopped.
				if (list.size() > 0)
					getMore((list.get(list.size() - 1)).getTransactionCreateTime());
				else
					onLoad();
			}
		});
	}

	/** 下拉刷新 */
	private void getNew() {
		// Sends an empty transactionCreateTime, and code 0 tells the handler to replace the list
		// rather than append to it.
		queryData("",0);
	}

	/** 加载更多 */
	private void getMore(String applyTime) {
		// Code 2 tells the handler to append the returned page to the current list.
		queryData(applyTime+"",2);
	}

	/** 完成刷新 */
	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");

	}

	@Override
	public void initData() {
		setTitle("我的积分");
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onAfterInit() {
		queryData("",0);
	}

	/**
	 * 查询信息
	 */
	public void queryData(final String transactionCreateTime,final int what) {
		// The what argument is returned as msg.what on success, so the caller chooses between
		// replace (0) and append (2). Both failure paths always use 1.
		CommonServices<AccountPoint> commonServices = new CommonServices<AccountPoint>(
				MyPointActivity.this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The mobile field is left out of the body when JdaApplication holds no account
				// info.
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile",
							JdaApplication.acctResultInfo.getMobile());
				}
				parame.put("transactionCreateTime",""+transactionCreateTime);
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLACCOUNTPOINTLIST,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(AccountPoint data) {
				// A result whose return code is not a success is reported under code 1 with its
				// return message. A null result posts no message at all.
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
			public AccountPoint JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				// Gson parses the whole response body into an AccountPoint using the TypeToken's
				// type.
				return (AccountPoint) GsonUtils.getMutileBean(json, new TypeToken<AccountPoint>() {
				}.getType());
			}

		};
		commonServices.exeuce();
	}

	/**
	 * For codes 0 and 2, msg.obj is an AccountPoint. For code 1 it is a String. Other codes are
	 * ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 下拉刷新
				AccountPoint resultInfo = (AccountPoint) msg.obj;
				refreshUI(resultInfo);
				break;
			case 2:// 加载更多
				AccountPoint resultInfo2 = (AccountPoint) msg.obj;
				refreshUI2(resultInfo2);
				break;
			case 1:// 服务器返回错误
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				onLoad();
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void query() {

	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}
	
	/**刷新下拉的消息视图**/
    protected void refreshUI(AccountPoint resultInfo) {
        List<Point> dataList=resultInfo.getQueryList();
        list.clear();
        if (dataList!=null&&!dataList.isEmpty()) {
        	// The balance is updated only when the list is non-empty. An empty result shows 0
        	// whatever getPoints returns.
        	ablePoint.setText(resultInfo.getPoints()+"");
            list.addAll(dataList);
            // For example, a page of 10 items keeps load-more on, while a page of 7 turns it off.
            if(dataList!=null&&dataList.size()>=10){//有可能还有更多数据
                msgListv.setPullLoadEnable(true);
            }else{
            	msgListv.setPullLoadEnable(false);//数据已经加载完全了
            }
        } else {//数据为空时
        	ablePoint.setText("0");
            msgListv.setPullLoadEnable(false);
        }
        adapter.notifyDataSetChanged(); // 更新
        onLoad();
    }
    
    /**刷新加载更多的消息视图**/
    protected void refreshUI2(AccountPoint resultInfo) {
    	List<Point> dataList=resultInfo.getQueryList();
        // An empty page ends paging: load-more is turned off and a toast tells the user nothing
        // more is left.
        if (dataList != null && !dataList.isEmpty()) {
            list.addAll(dataList);
            adapter.notifyDataSetChanged(); // 更新
        } else {//数据为空时
        	adapter.notifyDataSetChanged(); // 更新
            msgListv.setPullLoadEnable(false);
            Toast.makeText(this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
        }
        onLoad();
    }
}
