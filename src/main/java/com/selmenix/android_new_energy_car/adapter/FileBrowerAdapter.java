/*
 * Adapts a list of FileBrowerInfo entries to rows built from a caller-supplied layout, showing
 * each entry's name and an icon that depends on whether the entry is a file. The layout must
 * contain views with ids file_icon and file_name, since getView looks them up by those ids.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.FileBrowerInfo;

import java.util.List;

public class FileBrowerAdapter extends BaseAdapter {

	private Context context; 
	private LayoutInflater inflater;  
	private List<FileBrowerInfo> list;
	private int resource;

	public class ViewCache {
		ImageView fileIcon; 
		TextView fileNameTxt;  
	} 

	public FileBrowerAdapter(Context context, List<FileBrowerInfo> list, int resource) {
		this.context = context; 
		this.resource = resource; 
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list; 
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;//缓存对象
		if (convertView == null) { 
			// The inflater comes from the context's layout inflater service, obtained once in the
			// constructor.
			convertView = inflater.inflate(resource, null);  
			viewCache = new ViewCache();
			viewCache.fileIcon = (ImageView) convertView.findViewById(R.id.file_icon); 
			viewCache.fileNameTxt = (TextView) convertView.findViewById(R.id.file_name); 
			convertView.setTag(viewCache);
		} else { 
			viewCache = (ViewCache) convertView.getTag(); //取出缓存对象
		} 

		// Appending an empty string turns a null name into the text null.
		viewCache.fileNameTxt.setText(list.get(position).getFileName()+"");//为每个item赋值

		// isFile picks the background drawable: one for files, another for every other entry.
		if(list.get(position).isFile()){
			viewCache.fileIcon.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_car3d_night);
		}else{
			viewCache.fileIcon.setBackgroundResource(R.drawable.nsdk_drawable_rg_hud_turn_tollgate);
		}
		return convertView; 
	} 

}
