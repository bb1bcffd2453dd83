/*
 * Builds year, month, day and hour NumberPickers in a row and puts them into the given view, which
 * has to be a ViewGroup for them to appear. getTime reads them back as one zero-padded digit
 * string with minutes fixed at 00.
 */
package com.selmenix.android_new_energy_car.widget.date;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年月日时滚轮,建在调用方给的视图里
 */
public class WheelMain {

	/** 滚轮大小(像素),由调用方按屏幕算出 */
	public int size;

	private View view;
	private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker;

	public WheelMain(View view) {
		this.view = view;
	}

	/** 以年、月(0起)、日初始化滚轮 */
	public void initDateTimePicker(int year, int month, int day) {
		LinearLayout layout = new LinearLayout(view.getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The year choices span only the given year and the next one.
		yearPicker = picker(layout, year, year + 1, year);
		// The picker shows months 1 to 12 while month arrives 0-based, so one is added here and
		// taken off again in fixDays.
		monthPicker = picker(layout, 1, 12, month + 1);
		dayPicker = picker(layout, 1, 31, day);
		hourPicker = picker(layout, 0, 23, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar c = Calendar.getInstance();
				c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
				// Caps the day wheel at the real length of the chosen month, leap-year February
				// included.
				dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		yearPicker.setOnValueChangedListener(fixDays);
		monthPicker.setOnValueChangedListener(fixDays);
		// Runs once by hand so the starting month's day count applies before any wheel is moved.
		fixDays.onValueChange(monthPicker, 0, 0);
		if (view instanceof ViewGroup) {
			((ViewGroup) view).removeAllViews();
			((ViewGroup) view).addView(layout);
		}
	}

	/** 选中的时间,格式 yyyyMMddHH00 */
	public String getTime() {
		return String.format("%04d%02d%02d%02d00", yearPicker.getValue(),
				monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue());
	}

	private NumberPicker picker(LinearLayout layout, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(view.getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		// size is read here, so it must be set before initDateTimePicker; a value of zero or less
		// leaves the width to wrap content.
		layout.addView(picker, new LinearLayout.LayoutParams(size > 0 ? size
				: LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return picker;
	}
}
