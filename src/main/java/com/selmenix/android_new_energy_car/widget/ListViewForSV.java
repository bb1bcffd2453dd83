/*
 * Measures the list tall enough for all of its rows, so the enclosing ScrollView does the
 * scrolling.
 */
package com.selmenix.android_new_energy_car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView: 按全部条目的高度测量,不再自身滚动
 */
public class ListViewForSV extends ListView {

	public ListViewForSV(Context context) {
		super(context);
	}

	public ListViewForSV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForSV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
		// MeasureSpec, and AT_MOST lets the list measure every row within it.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
