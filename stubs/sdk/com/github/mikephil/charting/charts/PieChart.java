// Stand-in for MPAndroidChart's PieChart: a plain view drawing its slices, hole, values and centre text as set.
package com.github.mikephil.charting.charts;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * The slices cannot be turned by dragging, because setRotationEnabled and
 * setDragDecelerationFrictionCoef are only stored, unlike MPAndroidChart's PieChart, which rotates
 * by drag and keeps spinning with that friction.
 */
public class PieChart extends Chart<PieData> {
	private boolean usePercentValues, drawHole = true, holeTransparent, drawCenterText = true, rotationEnabled = true;
	private float dragDeceleration = 0.9f, holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
	private int transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
	private Typeface centerTextTypeface;
	private String centerText = "";
	private float cx, cy, radius, inner, total;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		dragDeceleration = coef;
	}

	public void setCenterTextTypeface(Typeface tf) {
		centerTextTypeface = tf;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	public void setHoleColorTransparent(boolean enabled) {
		holeTransparent = enabled;
	}

	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		transparentCircleAlpha = alpha;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mData == null)
			return;
		PieDataSet set = mData.getDataSets().get(0);
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < mData.getXVals().size(); i++)
			colors.add(set.getColor(i));
		RectF area = drawLegend(canvas, mData.getXVals(), colors);
		float shift = set.getSelectionShift() * density;
		total = 0;
		for (Entry e : set.getYVals())
			total += e.getVal();
		cx = area.centerX();
		cy = area.centerY();
		radius = Math.max(0, Math.min(area.width(), area.height()) / 2 - shift);
		inner = drawHole ? radius * holeRadius / 100 : 0;
		float mid = drawHole ? (radius + inner) / 2 : radius;
		paint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeWidth(radius - inner);
		float angle = rotationAngle;
		for (Entry e : set.getYVals()) {
			float sweep = total > 0 ? e.getVal() / total * 360 : 0;
			float s = selected != null && selected.getXIndex() == e.getXIndex() ? shift : 0;
			paint.setColor(set.getColor(e.getXIndex()));
			canvas.drawArc(new RectF(cx - mid - s, cy - mid - s, cx + mid + s, cy + mid + s), angle + set.getSliceSpace() / 2,
					Math.max(0, sweep - set.getSliceSpace()), !drawHole, paint);
			angle += sweep;
		}
		if (drawHole && transparentCircleRadius > holeRadius) {
			float w = radius * (transparentCircleRadius - holeRadius) / 100;
			paint.setColor(transparentCircleColor);
			paint.setAlpha(transparentCircleAlpha);
			paint.setStrokeWidth(w);
			canvas.drawCircle(cx, cy, inner + w / 2, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		if (drawHole && !holeTransparent) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, inner, paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(mData.getValueTextSize() * density);
		paint.setColor(mData.getValueTextColor());
		paint.setTypeface(mData.getValueTypeface());
		float labelR = drawHole ? mid : radius * 0.7f;
		angle = rotationAngle;
		for (Entry e : set.getYVals()) {
			float sweep = total > 0 ? e.getVal() / total * 360 : 0;
			double a = Math.toRadians(angle + sweep / 2);
			float v = usePercentValues && total > 0 ? e.getVal() / total * 100 : e.getVal();
			canvas.drawText(mData.format(v), cx + labelR * (float) Math.cos(a), cy + labelR * (float) Math.sin(a), paint);
			angle += sweep;
		}
		if (drawCenterText && centerText != null) {
			paint.setTypeface(centerTextTypeface);
			paint.setTextSize(12 * density);
			paint.setColor(Color.BLACK);
			canvas.drawText(centerText, cx, cy + paint.getTextSize() / 3, paint);
		}
		paint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	protected int indexAt(float x, float y) {
		double d = Math.hypot(x - cx, y - cy);
		if (d > radius || d < inner || total <= 0)
			return -1;
		float a = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
		a = ((a - rotationAngle) % 360 + 360) % 360;
		float acc = 0;
		for (Entry e : mData.getDataSets().get(0).getYVals()) {
			acc += e.getVal() / total * 360;
			if (a < acc)
				return e.getXIndex();
		}
		return -1;
	}
}
