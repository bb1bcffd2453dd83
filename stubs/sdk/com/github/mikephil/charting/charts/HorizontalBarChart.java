// Stand-in for MPAndroidChart's HorizontalBarChart: a plain view drawing one row of bars per x label, with values, axes and legend as set.
package com.github.mikephil.charting.charts;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * The value axis is drawn without labels, as four even grid steps from zero to the largest value,
 * unlike MPAndroidChart's computed labelled axis; setPinchZoom and setScaleEnabled are only
 * stored, since no zoom or scale gesture exists here.
 */
public class HorizontalBarChart extends Chart<BarData> {
	private boolean drawBarShadow, drawValueAboveBar = true, pinchZoom, drawGridBackground = true, scaleEnabled = true;
	private int maxVisibleValueCount = 100;
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
	private float left, top, rowH;
	private int rows;

	public HorizontalBarChart(Context context) {
		super(context);
	}

	public HorizontalBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawBarShadow(boolean enabled) {
		drawBarShadow = enabled;
	}

	public void setDrawValueAboveBar(boolean enabled) {
		drawValueAboveBar = enabled;
	}

	public void setMaxVisibleValueCount(int count) {
		maxVisibleValueCount = count;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mData == null)
			return;
		List<String> labels = new ArrayList<String>();
		List<Integer> colors = new ArrayList<Integer>();
		float max = 0;
		int count = 0;
		for (BarDataSet set : mData.getDataSets()) {
			labels.add(set.getLabel());
			colors.add(set.getColor(0));
			for (BarEntry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
				count++;
			}
		}
		RectF area = drawLegend(canvas, labels, colors);
		List<String> xVals = mData.getXVals();
		rows = xVals.size();
		if (rows == 0)
			return;
		paint.setTextSize(10 * density);
		paint.setTypeface(xAxis.getTypeface());
		float labelW = 0;
		for (String s : xVals)
			labelW = Math.max(labelW, paint.measureText(s));
		left = area.left + labelW + 4 * density;
		top = area.top;
		rowH = area.height() / rows;
		paint.setColor(Color.DKGRAY);
		for (int i = 0; i < rows; i++)
			canvas.drawText(xVals.get(i), area.left, top + rowH * (i + 0.5f) + paint.getTextSize() / 3, paint);
		paint.setTextSize(mData.getValueTextSize() * density);
		paint.setTypeface(mData.getValueTypeface());
		float valueW = drawValueAboveBar ? paint.measureText(mData.format(max)) + 4 * density : 0;
		float width = Math.max(0, area.right - left - valueW);
		if (drawGridBackground) {
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(left, top, left + width, area.bottom, paint);
		}
		paint.setColor(Color.LTGRAY);
		if (xAxis.isDrawGridLinesEnabled()) {
			paint.setStrokeWidth(xAxis.getGridLineWidth() * density);
			for (int i = 1; i < rows; i++)
				canvas.drawLine(left, top + rowH * i, left + width, top + rowH * i, paint);
		}
		if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
			paint.setStrokeWidth(axisLeft.getGridLineWidth() * density);
			for (int k = 1; k <= 4; k++)
				canvas.drawLine(left + width * k / 4, top, left + width * k / 4, area.bottom, paint);
		}
		paint.setStrokeWidth(density);
		paint.setColor(Color.GRAY);
		if (xAxis.isDrawAxisLineEnabled())
			canvas.drawLine(left, top, left, area.bottom, paint);
		if (axisLeft.isDrawAxisLineEnabled())
			canvas.drawLine(left, top, left + width, top, paint);
		if (axisRight.isDrawAxisLineEnabled())
			canvas.drawLine(left, area.bottom, left + width, area.bottom, paint);
		List<BarDataSet> sets = mData.getDataSets();
		float barH = rowH * 0.8f / Math.max(1, sets.size());
		for (int s = 0; s < sets.size(); s++) {
			for (BarEntry e : sets.get(s).getYVals()) {
				float y0 = top + rowH * e.getXIndex() + rowH * 0.1f + barH * s;
				float w = max > 0 ? width * e.getVal() / max : 0;
				if (drawBarShadow) {
					paint.setColor(Color.rgb(215, 215, 215));
					canvas.drawRect(left, y0, left + width, y0 + barH, paint);
				}
				boolean hit = selected != null && selected.getXIndex() == e.getXIndex();
				paint.setColor(hit ? Color.DKGRAY : sets.get(s).getColor(0));
				canvas.drawRect(left, y0, left + w, y0 + barH, paint);
				if (count < maxVisibleValueCount) {
					String t = mData.format(e.getVal());
					paint.setColor(mData.getValueTextColor());
					float tx = drawValueAboveBar ? left + w + 2 * density : left + w - paint.measureText(t) - 2 * density;
					canvas.drawText(t, tx, y0 + barH / 2 + paint.getTextSize() / 3, paint);
				}
			}
		}
	}

	@Override
	protected int indexAt(float x, float y) {
		if (x < left || y < top || rowH <= 0 || y >= top + rowH * rows)
			return -1;
		return (int) ((y - top) / rowH);
	}
}
