// Stand-in for MPAndroidChart's ChartData: x labels, data sets and how values are written.
package com.github.mikephil.charting.data;

import java.util.List;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.PercentFormatter;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
	private final List<String> xVals;
	private final List<T> dataSets;
	private PercentFormatter formatter;
	private float valueTextSize = 8f;
	private int valueTextColor = Color.BLACK;
	private Typeface valueTypeface;

	public ChartData(List<String> xVals, List<T> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<T> getDataSets() {
		return dataSets;
	}

	public void setValueFormatter(PercentFormatter f) {
		formatter = f;
	}

	/**
	 * The library has no format method; with no formatter set, the stub falls back to
	 * String.valueOf.
	 */
	public String format(float value) {
		return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setValueTypeface(Typeface tf) {
		valueTypeface = tf;
	}

	public Typeface getValueTypeface() {
		return valueTypeface;
	}
}
