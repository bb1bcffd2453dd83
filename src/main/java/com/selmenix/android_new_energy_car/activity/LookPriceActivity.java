/*
 * Shows electricity pricing that the launching screen passes as a serialized list of TimeListInfo.
 * initData splits the list by elceMode: entries equal to "01" go to kcList, and all others go to
 * mcList. Each list gets its own ChargeAmtListAdapter. Each row shows a time range, an electricity
 * fee and a service fee. The screen only displays data: it makes no query and takes no user input.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看价格
 */
public class LookPriceActivity extends BaseFinalActivity {
	private ArrayList<TimeListInfo> getList;
	ListViewForSV kcList, mcList;
	List<TimeListInfo> viewList_kc = new ArrayList<TimeListInfo>();
	List<TimeListInfo> viewList_mc = new ArrayList<TimeListInfo>();

	@Override
	public void onAfterInit() {

	}

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// The Intent must carry extras, and "key" must hold an ArrayList of TimeListInfo.
		// Otherwise this cast or the loop in initData fails.
		getList = (ArrayList<TimeListInfo>) getIntent().getExtras()
				.getSerializable("key");
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_look_price2);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		kcList = (ListViewForSV) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_tip_cost);
		mcList = (ListViewForSV) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_is_added);
	}

	@Override
	public void query() {

	}

	@Override
	public void initData() {
		setTitle("电价费用");
		for (int i = 0; i < getList.size(); i++) {
			// Calling equals on elceMode means every item needs a non-null mode. A value other
			// than "01", including an empty one, lands in mcList.
			if (getList.get(i).getElceMode().equals("01")) {
				viewList_kc.add(getList.get(i));
			} else {
				viewList_mc.add(getList.get(i));
			}
		}
		ChargeAmtListAdapter adapter_kc = new ChargeAmtListAdapter();
		ChargeAmtListAdapter adapter_mc = new ChargeAmtListAdapter();
		adapter_kc.setList(viewList_kc);
		adapter_mc.setList(viewList_mc);
		kcList.setAdapter(adapter_kc);
		mcList.setAdapter(adapter_mc);
	}

	@Override
	public void freshUI() {

	}

	class ChargeAmtListAdapter extends BaseAdapter {
		/**
		 * setList replaces this list with the caller's own list object rather than copying into
		 * it.
		 */
		private List<TimeListInfo> viewList = new ArrayList<TimeListInfo>();

		public void setList(List<TimeListInfo> list) {
			this.viewList = list;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows never use getItem or getItemId, because getView reads viewList by position
			// directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			// A new row is inflated on every call; the recycled view passed in is overwritten.
			view = getLayoutInflater().inflate(
					R.layout.listview_item_charge_amt, null);

			TextView sj_tv = (TextView) view
					.findViewById(R.id.sj_tv);
			TextView df_tcv = (TextView) view
					.findViewById(R.id.df_tcv);
			TextView fwf_tv = (TextView) view
					.findViewById(R.id.fwf_tv);
			
			String startTime = viewList.get(position).startTime;// 起始时间
			String endTime =  viewList.get(position).endTime;// 截止时间

			String dfScaledRateValue = viewList.get(position).dfScaledRateValue;// 电费比例
			String dfUnitName = viewList.get(position).dfUnitName;// 电费单位
			String fwfScaledRateValue =  viewList.get(position).fwfScaledRateValue;// 服务费比例
			String fwfUnitName =  viewList.get(position).fwfUnitName;// 服务费单位
			// Each text is built by plain concatenation. For example, startTime "08:00" and
			// endTime "12:00" show as "08:00~12:00", and a rate of "1.2" with the unit string
			// appended shows as "1.2" followed by that unit. A null field would print as "null".
			sj_tv.setText(startTime + "~" + endTime);
			df_tcv.setText(dfScaledRateValue + dfUnitName);
			fwf_tv.setText(fwfScaledRateValue + fwfUnitName);
			return view;
		}
	}

	@Override
	public void submit() {

	}

	@Override
	public void setListener() {

	}

}
