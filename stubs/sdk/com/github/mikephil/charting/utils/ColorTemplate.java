// Stand-in for MPAndroidChart's ColorTemplate: colour lists for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
	/**
	 * The stub's colour values differ from the library's same-named templates.
	 */
	public static final int[] VORDIPLOM_COLORS = { Color.rgb(239, 154, 154), Color.rgb(165, 214, 167), Color.rgb(144, 202, 249), Color.rgb(255, 224, 130), Color.rgb(206, 147, 216) };
	public static final int[] PASTEL_COLORS = { Color.rgb(128, 203, 196), Color.rgb(255, 204, 128), Color.rgb(179, 157, 219), Color.rgb(188, 170, 164) };
	public static final int[] COLORFUL_COLORS = { Color.rgb(229, 57, 53), Color.rgb(67, 160, 71), Color.rgb(30, 136, 229), Color.rgb(251, 192, 45), Color.rgb(142, 36, 170) };

	public static int getHoloBlue() {
		return Color.rgb(51, 181, 229);
	}
}
