/*
 * Lists the user's saved stores. Each row is labelled by store type and opens the matching detail
 * screen when tapped. getView binds name, phone and address and picks a label and icon for type
 * codes 01, 02 and 03. It also attaches a click handler that reads the same type to choose which
 * activity to start. The Activity given to the constructor is kept so the handler can start
 * screens from it.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.activity.ChargePointDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ClusterPointDetailsActivity;
import com.selmenix.android_new_energy_car.activity.RentCarActivity;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.Store;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionAdapter extends BaseListAdapter<Store> {

	private class Holder {
		public LinearLayout mainView;
		public TextView colonyNameTxt;
		public TextView colonyNoTxt;
		public TextView rt_tel;
		public TextView colonyAddr;
		public TextView storeType;
		public ImageView icon;
	}

	/**
	 * Used instead of the base context to start the detail activities from row clicks.
	 */
	private Activity activity;

	public CollectionAdapter(Context context, List<Store> list, Activity activity) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// Views are looked up only when a row is inflated; recycled rows take the Holder back from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_collection_item, null);
			holder = new Holder();
			holder.mainView = (LinearLayout) convertView.findViewById(R.id.main_view);
			holder.storeType = (TextView) convertView
					.findViewById(R.id.store_type);
			holder.colonyNameTxt = (TextView) convertView
					.findViewById(R.id.colony_name);
			holder.rt_tel = (TextView) convertView
					.findViewById(R.id.rt_tel);
			holder.colonyAddr = (TextView) convertView
					.findViewById(R.id.colonyAddr);
			holder.icon = (ImageView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// storeType and colonyNo are final because the click handler below captures them when the
		// row is bound.
		final String storeType = list.get(position).getStoreType();
		final String colonyNo = list.get(position).getColonyNo();
		String colonyName = list.get(position).getColonyName();
		String colonyAddr = list.get(position).getColonyAddr();
		String rtTel = list.get(position).getRtTel();
		// Codes 01, 02 and 03 map to rental point, charging point and cluster point. A null or
		// other code leaves the label and icon as this view last had them.
		if (storeType != null) {
			if (storeType.equals("01")) {
				holder.storeType.setText("租赁点");
				holder.icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
			} else if (storeType.equals("02")) {
				holder.storeType.setText("充电点");
				holder.icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_pressed);
			} else if (storeType.equals("03")) {
				holder.storeType.setText("集群点");
				holder.icon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_pressed_night);
			}
		}

		holder.colonyNameTxt.setText(colonyName);
		holder.rt_tel.setText("电话:"+rtTel);
		holder.colonyAddr.setText("地址:"+colonyAddr);
		
		
		holder.mainView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rental points open RentCarActivity with a DotInfo built from the store's name,
				// number, address and coordinates, passed under the extra "DotInfo".
				if ("01".equals(storeType)) {
					Intent intent = new Intent(activity, RentCarActivity.class);
					DotInfo takeDotInfo = new DotInfo();
					takeDotInfo.setColonyName(list.get(position).getColonyName());
					takeDotInfo.setColonyNo(list.get(position).getColonyNo());
					takeDotInfo.setColonyAddr(list.get(position).getColonyAddr());
					takeDotInfo.setRtLat(list.get(position).getRtLat());
					takeDotInfo.setRtLon(list.get(position).getRtLon());
					intent.putExtra("DotInfo", takeDotInfo);
					activity.startActivity(intent);
				} else if ("02".equals(storeType)) {
					Intent intent = new Intent(activity, ChargePointDetailsActivity.class);
					intent.putExtra("ID", "" + colonyNo);
					activity.startActivity(intent);
				} else if ("03".equals(storeType)) {
					Intent intent = new Intent(activity, ClusterPointDetailsActivity.class);
					intent.putExtra("ID", "" + colonyNo);
					intent.putExtra("colonytype", "01");
					activity.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
