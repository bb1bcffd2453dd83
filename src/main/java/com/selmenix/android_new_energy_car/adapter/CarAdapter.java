/*
 * Shows each CarInfo as one row of listview_car_item holding its licence number, reusing inflated
 * rows through a Holder kept in the view tag.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.CarInfo;

import java.util.List;

public class CarAdapter extends BaseListAdapter<CarInfo> {

	private class Holder {
		public TextView carNOTxt;
	}

	public CarAdapter(Context context, List<CarInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row is inflated and searched. A recycled row gets its cached TextView back,
		// and the licence text is rewritten on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_car_item, null);
			holder = new Holder();
			holder.carNOTxt = (TextView) convertView
					.findViewById(R.id.item_my_car_car_no_txt);
			convertView.setTag(holder);
			
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.carNOTxt.setText(list.get(position).getLicenseNo());
		return convertView;
	}

}
