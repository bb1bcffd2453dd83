// Stand-in for MPAndroidChart's Chart: a plain view keeping data, listener, description and legend; a tap selects the value under it.
package com.github.mikephil.charting.charts;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * No drag, fling or zoom gesture is handled, unlike MPAndroidChart's Chart; a released touch only
 * selects the entry at that x index in the first data set, or clears the selection.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
	protected T mData;
	protected Highlight selected;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float density = getResources().getDisplayMetrics().density;
	private final Legend legend = new Legend();
	private OnChartValueSelectedListener listener;
	private String description = "";

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		mData = data;
		selected = null;
		invalidate();
	}

	public void setDescription(String desc) {
		description = desc;
		invalidate();
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		listener = l;
	}

	public Legend getLegend() {
		return legend;
	}

	public void highlightValues(Highlight[] highs) {
		selected = highs == null || highs.length == 0 ? null : highs[0];
		invalidate();
	}

	/**
	 * Both animateY overloads only redraw at once and ignore the duration and easing, whereas
	 * MPAndroidChart animates the y values from zero over the duration.
	 */
	public void animateY(int durationMillis) {
		invalidate();
	}

	public void animateY(int durationMillis, Easing.EasingOption easing) {
		invalidate();
	}

	/** The x index drawn at (x, y), or -1. */
	protected abstract int indexAt(float x, float y);

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() != MotionEvent.ACTION_UP)
			return true;
		int i = mData == null ? -1 : indexAt(ev.getX(), ev.getY());
		Entry e = i < 0 ? null : mData.getDataSets().get(0).getEntryForXIndex(i);
		selected = e == null ? null : new Highlight(i, 0);
		if (listener != null) {
			if (e == null)
				listener.onNothingSelected();
			else
				listener.onValueSelected(e, 0, selected);
		}
		invalidate();
		return true;
	}

	/** Draws the legend and the description; returns the area left for the chart. */
	protected RectF drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
		RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(null);
		paint.setTextSize(11 * density);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(Color.DKGRAY);
		canvas.drawText(description, area.right, area.bottom - paint.descent(), paint);
		paint.setTextAlign(Paint.Align.LEFT);
		float form = legend.getFormSize() * density, gap = legend.getXEntrySpace() * density;
		float line = paint.getFontSpacing() + legend.getYEntrySpace() * density;
		float x, y;
		if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
			float w = 0;
			for (String s : labels)
				w = Math.max(w, paint.measureText(s));
			x = area.right - w - form - gap;
			y = area.centerY() - line * labels.size() / 2 + legend.getYOffset() * density;
			area.right = x - gap;
		} else {
			x = area.left;
			y = area.bottom - line;
			area.bottom = y;
		}
		for (int i = 0; i < labels.size(); i++) {
			paint.setColor(colors.get(i));
			canvas.drawRect(x, y + (line - form) / 2, x + form, y + (line + form) / 2, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(labels.get(i), x + form + gap / 2, y + line - paint.descent(), paint);
			if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART)
				y += line;
			else
				x += form + gap * 1.5f + paint.measureText(labels.get(i));
		}
		return area;
	}
}
