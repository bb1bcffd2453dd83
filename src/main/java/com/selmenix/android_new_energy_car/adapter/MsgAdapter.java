/*
 * Shows messages as rows of title, content and planned send time, with a read-state icon chosen
 * from the message's read flag. Inflated rows are reused through a Holder in the view tag.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.UnReadMsg;

import java.util.List;

/**
 * 消息adapter
 */
public class MsgAdapter extends BaseListAdapter<UnReadMsg> {

	private class Holder {
		public TextView title;
		public TextView nr;
		public TextView time;
		public ImageView imv;
	}

	public MsgAdapter(Context context, List<UnReadMsg> list) {
		super(context, list);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_msg_list_item, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.nr = (TextView) convertView.findViewById(R.id.nr);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_order_time_txt);
			holder.imv = (ImageView) convertView.findViewById(R.id.imv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each value is prefixed with an empty string, so null fields show as the text null
		// instead of failing.
		holder.title.setText(""+list.get(position).getMsgTitle());
		holder.nr.setText(""+list.get(position).getMsgContent());
		holder.time.setText(""+list.get(position).getPlanSendTime());
		String readFlag = list.get(position).getReadFlag();
		// Flags 01 and 02 select two different icons. Any other value leaves the background from
		// the view's previous use unchanged.
		if(readFlag.equals("01")){
			holder.imv.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_left_front_s);		
		}else if(readFlag.equals("02")){
			holder.imv.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_left_front);		
		}
		return convertView;
	}


}
