// Stand-in for the date dialog library's shared picker body: a row of NumberPickers, one per Calendar field, reporting a 0-based month.
package com.ycf.blog_05_chinesechoosedemo.datedialog;

import java.util.Calendar;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

abstract class PickerBase extends LinearLayout {
	private final Calendar date = Calendar.getInstance();
	private final int[] fields;
	private final NumberPicker[] pickers;

	PickerBase(Context context, AttributeSet attrs, int... fields) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		this.fields = fields;
		pickers = new NumberPicker[fields.length];
		for (int i = 0; i < fields.length; i++) {
			final int f = fields[i];
			pickers[i] = new NumberPicker(context);
			pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					pick(f, f == Calendar.MONTH ? newVal - 1 : newVal);
				}
			});
			addView(pickers[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		show();
	}

	public void setDate(Date d) {
		date.setTime(d);
		show();
	}

	private void pick(int field, int value) {
		if (field == Calendar.YEAR || field == Calendar.MONTH) {
			int day = date.get(Calendar.DAY_OF_MONTH);
			date.set(Calendar.DAY_OF_MONTH, 1);
			date.set(field, value);
			date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
		} else {
			date.set(field, value);
		}
		show();
		changed(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
				date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
	}

	private void show() {
		for (int i = 0; i < fields.length; i++) {
			int f = fields[i], shift = f == Calendar.MONTH ? 1 : 0;
			pickers[i].setMaxValue(f == Calendar.YEAR ? 2100 : date.getActualMaximum(f) + shift);
			pickers[i].setMinValue(f == Calendar.YEAR ? 1970 : date.getActualMinimum(f) + shift);
			pickers[i].setValue(date.get(f) + shift);
		}
	}

	abstract void changed(int year, int month, int day, int hour, int minute);
}
