/*
 * Shows recharge records. Each RecordInfo row gets an icon chosen by transaction channel, the
 * order number with a 订单号 prefix, the amount in yuan, a formatted creation time, the channel name
 * followed by 充值, and the pay status name. Rows are recycled through a Holder kept in the view
 * tag, so getView sets every field on each call. Channel matching calls equals on the literal, so
 * a null channel falls through to the default icon instead of throwing.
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
 * 充值记录
 */
public class RechargeRecordAdapter extends BaseListAdapter<RecordInfo> {

	public RechargeRecordAdapter(Context context, List<RecordInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// The row is inflated only when there is no recycled view, and the six child lookups
			// then run once per row view.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_recharge_record_item, null);
			holder = new Holder();

			holder.typeImgv = (ImageView) convertView
					.findViewById(R.id.item_recharge_recode_type_imgv);
			holder.serialNumTxt = (TextView) convertView
					.findViewById(R.id.item_recharge_recode_serinal_num_txt);
			holder.moneyTxt = (TextView) convertView
					.findViewById(R.id.item_recharge_recode_money_txt);
			holder.dateTxt = (TextView) convertView.findViewById(R.id.item_recharge_recode_date_txt);
			holder.typeTxt = (TextView) convertView.findViewById(R.id.item_recharge_recode_type_txt);
			holder.statusTxt = (TextView) convertView.findViewById(R.id.status);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		
		/**
		 * 按充值渠道显示图标
		 */
		if("01".equals(list.get(position).getTransactionChannel())){
			
			holder.typeImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo);
			
		}else if("03".equals(list.get(position).getTransactionChannel())){
			
			holder.typeImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice);
			
		}else if("0201".equals(list.get(position).getTransactionChannel())){   // 微信
			
			holder.typeImgv
			.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_pressed);
			
		}else if("0203".equals(list.get(position).getTransactionChannel())){  //  支付宝 
			
			holder.typeImgv
			.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_blue_selector);
			
		}else if("0204".equals(list.get(position).getTransactionChannel())){ //   银联
			
			holder.typeImgv
			.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_blue_normal);
			
		}else{
			// This is the fallback for any unmatched channel, including null, and it also replaces
			// whatever icon a reused row showed before.
			holder.typeImgv
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_view_small);
		
		}

		
		holder.serialNumTxt.setText("订单号"+list.get(position)
				.getOrderNo());
		holder.moneyTxt.setText(list.get(position).getInExpAmount() + "元");
		// This list formats its date with formatTime, while the order, spend and withdrawal rows
		// use subTime.
		holder.dateTxt.setText(ProjUtil.formatTime(list.get(position)
				.getTransactionCreateTime()));
		// A null channel name would print as "null充值", since string concatenation turns null into
		// text.
		holder.typeTxt.setText(list.get(position).getTransactionChannelName()+"充值");
		// The empty-string prefix makes a null status name show as the text "null" rather than
		// being passed to setText as null.
		holder.statusTxt.setText(""+list.get(position)
				.getPayStatusName());

		return convertView;
	}

	private class Holder {
		public ImageView typeImgv;// 图标
		public TextView serialNumTxt;// 流水号
		public TextView moneyTxt;// 价钱
		public TextView dateTxt;// 日期
		public TextView typeTxt;// 类型
		public TextView statusTxt;// 订单状态
	}
}
