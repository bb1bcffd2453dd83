/*
 * Lists nearby points with name, address and the straight-line distance from the user's current
 * location. The distance is also stored back onto each DotInfo as formatted text. The current
 * position is read from JdaApplication.location the first time a row is bound while a location
 * exists. It is then kept in currentLatLng and used for every later row.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.List;

public class NearDotAdapter extends BaseListAdapter<DotInfo> {

	private class Holder {
		public TextView dotNameTxt;
		public TextView lengthTxt;
		public TextView addressTxt;
	}
	// 我当前的地址坐标
	LatLng currentLatLng;

	public NearDotAdapter(Context context, List<DotInfo> list ) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_near_dot_item, null);
			holder = new Holder();
			holder.dotNameTxt = (TextView) convertView
					.findViewById(R.id.item_near_dot_name_txt);
			holder.lengthTxt = (TextView) convertView
					.findViewById(R.id.item_near_length_txt);
			holder.addressTxt = (TextView) convertView
					.findViewById(R.id.item_near_address_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.dotNameTxt.setText(list.get(position).getColonyName());
		holder.addressTxt.setText("地址："+ list.get(position).getColonyAddr());
		if(currentLatLng == null && JdaApplication.location != null){
			currentLatLng = new LatLng(JdaApplication.location.getLatitude(), JdaApplication.location.getLongitude());
		}
		if (currentLatLng != null && Utils.isNotNull(list.get(position).getRtLat()) && Utils.isNotNull(list.get(position).getRtLon())) {
			LatLng staLatLng = new LatLng(
					list.get(position).getRtLat(), list.get(position).getRtLon());
			// DistanceUtil returns metres, so dividing by 1000 gives kilometres. For example, 2500
			// m becomes 2.5 before Utils.FormatNum formats it and km is appended.
			double length = DistanceUtil.getDistance(currentLatLng, staLatLng) / 1000;
			String lengthStr = Utils.FormatNum(length) + "km";
			// The formatted distance is written onto the item itself, so the list's data carries
			// the same text the row shows.
			list.get(position).setLength(lengthStr);
			holder.lengthTxt.setText(lengthStr);
		} else {
			holder.lengthTxt.setText("");
		}
		return convertView;
	}



}
