/*
 * Shows consumption records. Each SpendRecordInfo row gets the application number, settled
 * balance, trimmed apply time, pay status name and an icon chosen by order type. Rows are recycled
 * through a Holder set as the view tag. Every record-dependent view is written on each call, so
 * nothing from a recycled row's earlier record remains.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.SpendRecordInfo;
import com.selmenix.android_new_energy_car.util.ProjUtil;

import java.util.List;

/**
 * 消费记录 Adapter
 */
public class SpendRecordAdapter extends BaseListAdapter<SpendRecordInfo> {

	public SpendRecordAdapter(Context context, List<SpendRecordInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_spend_record_item, null);
			holder = new Holder();
			holder.appNo = (TextView) convertView.findViewById(R.id.app_no);
			holder.moneyTxt = (TextView) convertView.findViewById(R.id.item_spend_recode_money_txt);
			holder.dateTxt = (TextView) convertView.findViewById(R.id.item_spend_recode_date_txt);
			holder.statusTxt = (TextView) convertView.findViewById(R.id.item_spend_recode_status_txt);
			holder.imaView = (ImageView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_1) ;

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// A null application number is shown as an empty field, instead of the text "null" that
		// the concatenation in the else branch would produce.
		if(list.get(position).getAppNo() == null){
			holder.appNo.setText("");
		}else{
			holder.appNo.setText(""+list.get(position).getAppNo());
		}
		
		// The settled balance is passed as is, with no yuan suffix added, unlike the order,
		// recharge and withdrawal rows.
		holder.moneyTxt.setText(list.get(position).getSettleBal());
		holder.dateTxt.setText(ProjUtil.subTime(list.get(position).getApplyTime()));
		holder.statusTxt.setText(list.get(position).getPayStatusName());
		// orderType must not be null, because equals is called on it. Codes 01 and 02 get their
		// own images, and any other code uses the maintenance image.
		String orderType = list.get(position).getOrderType() ;
		if(orderType.equals("01")){
			holder.imaView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
		}else if(orderType.equals("02")){
			holder.imaView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_pressed);
		}else{	// 维保
			holder.imaView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_pressed_night);
		}

		return convertView;
	}

	private class Holder {
		public TextView appNo;
		public TextView nameTxt;
		public TextView moneyTxt;
		public TextView dateTxt;
		public TextView statusTxt;
		public ImageView imaView ;
	}
}
