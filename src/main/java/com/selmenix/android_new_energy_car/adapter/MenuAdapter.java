/*
 * Fills the home-screen menu grid from MenuItemInfo entries. Each cell shows the item's name, its
 * icon when one is set, and a fixed tagline chosen by matching the name. A horizontal image is
 * shown only in the first two cells. Cells reuse their inflated views through a Holder stored in
 * the tag.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.MenuItemInfo;

import java.util.List;

/**
 * 首页菜单适配器
 */
public class MenuAdapter extends BaseAdapter {

	private List<MenuItemInfo> list;
	private Context context;

	public MenuAdapter(Context context, List<MenuItemInfo> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_menu_item, null);
			holder = new Holder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.menu_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.menu_item_name_txt);
			holder.describeTxt = (TextView) convertView
					.findViewById(R.id.menu_item_describe_txt);
			holder.horImg = (ImageView) convertView
					.findViewById(R.id.menu_item_hor_imgv);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		// An icon id of -1 means no icon; the background then stays as the view already had it.
		if (list.get(position).getDefaultIconId() != -1){
			holder.img.setBackgroundResource(list.get(position).getDefaultIconId());
		}
		
		// Taglines come from exact matches against three menu names. Any other name gets the last
		// tagline.
		if(list.get(position).getName().equals("我要用车")){
			holder.describeTxt.setText("说走就走很任性");
		}else if(list.get(position).getName().equals("扫码充电")){
			holder.describeTxt.setText("扫码充电易操作");
		}else if(list.get(position).getName().equals("自助还车")){
			holder.describeTxt.setText("还车省心又无忧");
		}else {
			holder.describeTxt.setText("充电情况全掌握");
		}

		// The horizontal image is hidden from the third item on and shown for the first two.
		if (position >= 2) {
			holder.horImg.setVisibility(View.GONE);
		} else {
			holder.horImg.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds a cell's four child views, looked up once per inflated cell.
	 */
	private final  class Holder {
		public TextView name;  
		public TextView describeTxt;  
		public ImageView img;
		public ImageView horImg;
	}

}
