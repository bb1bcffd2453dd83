// Stand-in for the banner's ImagePagerAdapter: one ImageView per image URL, loaded through the app's ImageUtil, looping when asked.
package com.finddreams.adbanner;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.util.ImageUtil;

public class ImagePagerAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> imageUrls;
	private boolean infiniteLoop;

	/**
	 * linkUrls and titles are ignored, so tapping a banner image does nothing, unlike the
	 * library's adapter, which opens that image's link page.
	 */
	public ImagePagerAdapter(Context context, List<String> imageUrls, List<String> linkUrls, List<String> titles) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return infiniteLoop && !imageUrls.isEmpty() ? Integer.MAX_VALUE : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position % imageUrls.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUtil.asyncImageLoad(view, (String) getItem(position), Content.SDCARDIMAGE, null);
		return view;
	}
}
