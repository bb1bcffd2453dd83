/*
 * Shows change and points records from Record objects in the same row layout as the points list,
 * with a unit label added. getView reuses rows through a tagged Holder and writes the operate
 * name, creation time and amount. It then styles the amount and the sign by in/out type. Here
 * income is any type that starts with 01, not only the exact string.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.Record;

import java.util.List;

/**
 * 零钱积分充值、消费记录
 */
public class TransactionRecordAdapter extends BaseListAdapter<Record> {

	/**
	 * This package-private copy of the constructor's context is used for inflation and colour
	 * lookups.
	 */
	Context context ;
	
	public TransactionRecordAdapter(Context context, List<Record> list) {
		super(context, list);
		this.context = context ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_point_item, null);
			holder = new Holder();

			holder.pointTxt = (TextView) convertView.findViewById(R.id.add_point);
			holder.dateTxt = (TextView) convertView.findViewById(R.id.time);
			holder.typeTxt = (TextView) convertView.findViewById(R.id.order_type);
			holder.expType = (TextView) convertView.findViewById(R.id.in_exp_type);
			holder.unin = (TextView) convertView.findViewById(R.id.unin);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.typeTxt.setText(""+list.get(position).getOperateName());
		holder.dateTxt.setText(""+list.get(position).getTransactionCreateTime());
		holder.pointTxt.setText(""+list.get(position).getInExpAmount());
		// startsWith treats 01 and any longer code beginning with it, such as 0101, as income, and
		// everything else is shown red with "-". The type must be non-null, because startsWith is
		// called on it.
		if(list.get(position).getInExpType().startsWith("01")){
			holder.expType.setText("+");
			holder.pointTxt.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_download_btn_text_selector));	//收入---
			holder.expType.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_download_btn_text_selector));
			
		}else{
			holder.pointTxt.setTextColor(Color.RED);//消费----
			holder.expType.setTextColor(Color.RED);
			holder.expType.setText("-");
		}
		// The unit label is made visible on every bind, so a row shows the unit whatever state its
		// recycled view was left in.
		holder.unin.setVisibility(View.VISIBLE);

		return convertView;
	}

	private class Holder{
		public TextView pointTxt;//金额
		public TextView dateTxt;//日期
		public TextView typeTxt;//类型
		public TextView expType;
		public TextView unin ; //单位-----元
	}
}
