/*
 * Renders each Point income or expense record as a row with its score name, creation time, amount
 * and a sign. Rows are recycled through a Holder kept as the view tag. Type 01 gets a colour
 * resource and "+", and any other type gets red and "-". Both branches set the colour and the
 * sign, so a recycled row never keeps the previous record's styling.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.Point;

import java.util.List;

/**
 * 积分收支记录
 */
public class PointAdapter extends BaseListAdapter<Point> {
	/**
	 * This is its own copy of the constructor's context, used here for inflation and colour
	 * lookups.
	 */
	private Context context;

	public PointAdapter(Context context, List<Point> list) {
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
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.typeTxt.setText(""+list.get(position).getPointsScoreName());
		holder.dateTxt.setText(""+list.get(position).getTransactionCreateTime());
		// The empty-string prefix turns the value into text, so a numeric amount goes to the
		// String overload of setText rather than being taken as a resource id, and null shows as
		// "null".
		holder.pointTxt.setText(""+list.get(position).getInExpAmount());
		// getInExpType must be non-null, because equals is called on it, and only the exact string
		// 01 counts as income.
		if(list.get(position).getInExpType().equals("01")){
			holder.pointTxt.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_download_btn_text_selector));	//收入---
			holder.expType.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_download_btn_text_selector));
			holder.expType.setText("+");
		}else{
			holder.pointTxt.setTextColor(Color.RED);//消费----
			holder.expType.setTextColor(Color.RED);
			holder.expType.setText("-");
		}

		return convertView;
	}

	private class Holder{
		public TextView pointTxt;//金额
		public TextView dateTxt;//日期
		public TextView typeTxt;//类型
		public TextView expType ; //  支取、存入
	}

}
