// Stand-in for MPAndroidChart's DataSet: labelled entries with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

public abstract class DataSet<T extends Entry> {
	private final List<T> yVals;
	private final String label;
	private List<Integer> colors = new ArrayList<Integer>();

	public DataSet(List<T> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
		colors.add(Color.rgb(51, 181, 229));
	}

	public List<T> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors.get(index % colors.size());
	}

	/**
	 * Exact match or null; the library's binary search gives the closest entry instead.
	 */
	public T getEntryForXIndex(int xIndex) {
		for (T e : yVals)
			if (e.getXIndex() == xIndex)
				return e;
		return null;
	}
}
