/*
 * Shows withdrawal records. Each RecordInfo row gets the order number, amount in yuan, trimmed
 * creation time, pay status name and an icon picked by transaction channel. Rows are recycled
 * through a Holder saved as the view tag. The icon branch therefore always sets a background,
 * falling back to a default image for codes outside 0201 to 0205. It shares RecordInfo with the
 * recharge list but binds it to its own layout and a wider set of channel codes.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.RecordInfo;
import com.selmenix.android_new_energy_car.util.ProjUtil;

import java.util.List;

/**
 * 支取记录
 */
public class TakeMoneyRecordAdapter extends BaseListAdapter<RecordInfo> {


	public TakeMoneyRecordAdapter(Context context, List<RecordInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_take_money_record_item, null);
			holder = new Holder();

			holder.bankImgv = (ImageView) convertView.findViewById(R.id.item_take_money_recode_bank_imgv);
			holder.serialNumTxt = (TextView) convertView.findViewById(R.id.item_take_money_recode_serinal_num_txt);
			holder.moneyTxt = (TextView) convertView.findViewById(R.id.item_take_money_recode_money_txt);
			holder.dateTxt = (TextView) convertView.findViewById(R.id.item_take_money_recode_date_txt);
			holder.typeTxt = (TextView) convertView.findViewById(R.id.item_take_money_recode_type_txt);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The order number is shown bare here, while the recharge row prefixes it with 订单号.
		holder.serialNumTxt.setText(list.get(position).getOrderNo());
		holder.moneyTxt.setText(list.get(position).getInExpAmount() + "元");
		holder.dateTxt.setText(ProjUtil.subTime(list.get(position).getTransactionCreateTime()));
		// typeTxt receives the pay status name, not a channel or type name.
		holder.typeTxt.setText(list.get(position).getPayStatusName());
		
		// The literal-first equals keeps a null channel from throwing, and such a channel ends in
		// the default branch. For example, channel 0205 fails the first four tests, matches the
		// fifth and sets the white normal background.
		if ("0201".equals(list.get(position).getTransactionChannel())) {       //  微信
			holder.bankImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_pressed);
		} else if ("0202".equals(list.get(position).getTransactionChannel())) {   //  支付宝
			holder.bankImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_blue_pressed);
		} else if ("0203".equals(list.get(position).getTransactionChannel())) {   //  支付宝
			holder.bankImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_blue_selector);
		} else if ("0204".equals(list.get(position).getTransactionChannel())) { //  银行
			holder.bankImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_blue_normal);
		} else if ("0205".equals(list.get(position).getTransactionChannel())) { //  银行
			holder.bankImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_normal);
		} else {
			// Any other channel, null included, uses this default, which also overwrites the icon
			// a recycled row showed for its earlier record.
			holder.bankImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_view_small);
		}


		return convertView;
	}

	private class Holder {
		public ImageView bankImgv;//图标
		public TextView serialNumTxt;//流水号
		public TextView moneyTxt;//支取价钱
		public TextView dateTxt;//日期
		public TextView typeTxt;//类型
	}
}
