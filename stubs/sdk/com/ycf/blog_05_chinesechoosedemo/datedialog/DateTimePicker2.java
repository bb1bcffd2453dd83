// Stand-in for the date dialog library's DateTimePicker2: pickers for date, hour and minute, calling OnDateTimeChangedListener with a 0-based month.
package com.ycf.blog_05_chinesechoosedemo.datedialog;

import java.util.Calendar;

import android.content.Context;
import android.util.AttributeSet;

public class DateTimePicker2 extends PickerBase {
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker2 view, int year, int month, int day, int hour, int minute);
	}

	private OnDateTimeChangedListener listener;

	public DateTimePicker2(Context context) {
		this(context, null);
	}

	public DateTimePicker2(Context context, AttributeSet attrs) {
		super(context, attrs, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE);
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener l) {
		listener = l;
	}

	@Override
	void changed(int year, int month, int day, int hour, int minute) {
		if (listener != null)
			listener.onDateTimeChanged(this, year, month, day, hour, minute);
	}
}
