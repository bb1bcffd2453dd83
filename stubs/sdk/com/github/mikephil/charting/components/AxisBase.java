// Stand-in for MPAndroidChart's AxisBase: the settings an axis keeps.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class AxisBase {
	private Typeface typeface;
	private boolean drawAxisLine = true, drawGridLines = true;
	private float gridLineWidth = 1f;

	public void setTypeface(Typeface tf) {
		typeface = tf;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setDrawAxisLine(boolean enabled) {
		drawAxisLine = enabled;
	}

	public boolean isDrawAxisLineEnabled() {
		return drawAxisLine;
	}

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}

	public void setGridLineWidth(float width) {
		gridLineWidth = width;
	}

	public float getGridLineWidth() {
		return gridLineWidth;
	}
}
