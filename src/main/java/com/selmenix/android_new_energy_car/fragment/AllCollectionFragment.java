/*
 * Lists the logged-in user's saved stores of one storeType in an XListView with pull refresh and
 * pull load turned off. When the base class builds the view, initData attaches a CollectionAdapter
 * to the shared list and calls qry. qry passes the handler to UploadServices.queryStoreList. The
 * handler treats message 0 as a StoreList result, swapping the list contents and toggling between
 * the list and the empty layout rl1, and message 1 as error text shown in a dialog. storeType must
 * be set before the view is created, because the query runs during creation.
 */
package com.selmenix.android_new_energy_car.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.listviewaddheader.view.XListView;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.CollectionAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.SpendRecordResutlInfo;
import com.selmenix.android_new_energy_car.domain.Store;
import com.selmenix.android_new_energy_car.domain.StoreList;
import com.selmenix.android_new_energy_car.service.UploadServices;

import java.util.ArrayList;
import java.util.List;

public class AllCollectionFragment extends BaseFinalFragment {

	private XListView msgListv;
	private CollectionAdapter adapter;
	private RelativeLayout rl1;
	/**
	 * The adapter holds this same list object; the handler changes it in place, and assigning a
	 * new list here would cut the adapter off from later results.
	 */
	private List<Store> list = new ArrayList<Store>();
	/**
	 * An empty type is sent unless setStoreType is called before the view is built.
	 */
	private String storeType = "";

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	@Override
	public void getsavedInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		return inflater.inflate(R.layout.fragment_all_collection, null);
	}

	@Override
	public void initComponent(View view) {
		msgListv = (XListView) view
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_msg);
		rl1 = (RelativeLayout) view
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_tip_0flow);
	}

	@Override
	public void initData() {
		msgListv.setPullLoadEnable(false);
		msgListv.setPullRefreshEnable(false);
		// The adapter is built here, after initComponent has found msgListv, which is why the base
		// class runs those hooks in that order.
		adapter = new CollectionAdapter(getActivity(), list, getActivity());
		msgListv.setAdapter(adapter);
		qry();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onAfterInit() {
	}

	protected void refreshUI(SpendRecordResutlInfo resultInfo) {
	}

	protected void refreshUI2(SpendRecordResutlInfo resultInfo) {
	}

	/**
	 * A Handler built without a Looper binds to the Looper of the creating thread, so
	 * handleMessage runs there and can update the views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// For what 0, msg.obj is cast straight to StoreList; any other type throws
				// ClassCastException.
				StoreList resultInfo = (StoreList) msg.obj;
				List<Store> qList = resultInfo.getQueryList();
				// A null or empty result hides the list and shows rl1 instead.
				if (qList == null || qList.size() == 0) {
					list.clear();
					msgListv.setVisibility(View.GONE);
					rl1.setVisibility(View.VISIBLE);
				} else {
					list.clear();
					list.addAll(qList);
					msgListv.setVisibility(View.VISIBLE);
					rl1.setVisibility(View.GONE);
					// Refreshes the rows only after the list has been refilled and made visible.
					adapter.notifyDataSetChanged();
				}
				break;
			case 1:// 请求失败
				// For what 1, msg.obj is expected to be the error text shown in the prompt dialog.
				String Errmessage = (String) msg.obj;
				showAlerDialog("提示", Errmessage, null);
				break;
			}
		}
	};

	private void onLoad() {

	}

	private void getNew() {

	}

	private void getMore(String applyTime) {

	}

	/**
	 * 查询收藏列表
	 */
	public void qry() {

		// With no logged-in account, no request is made and the list keeps its current contents.
		if (JdaApplication.acctResultInfo != null) {
			String mobile = JdaApplication.acctResultInfo.getMobile();
			StoreList info = new StoreList();
			info.setMobile(mobile);
			info.setStoreType(storeType);
			// The trailing 0 is passed through to queryStoreList unchanged; results come back
			// through handler.
			UploadServices.queryStoreList(getActivity(), handler, info, 0);
		}

	}
}
