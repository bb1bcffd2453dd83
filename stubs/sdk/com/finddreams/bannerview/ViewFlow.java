// Stand-in for the banner's ViewFlow: shows one adapter view at a time, flips on a swipe and on its timer, and moves its CircleFlowIndicator.
package com.finddreams.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Each page swaps in at once, with no scroll animation and only the shown view built, whereas the
 * library's ViewFlow scrolls between pages and keeps sideBuffer views loaded on each side; here
 * sideBuffer is only the indicator's dot count.
 */
public class ViewFlow extends FrameLayout {
	private Adapter adapter;
	private CircleFlowIndicator indicator;
	private int position, sideBuffer = 1;
	private long timeSpan = 3000;
	private float downX;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			setSelection(position + 1);
			postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		setSelection(0);
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setPosition(position, sideBuffer);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void setSelection(int pos) {
		int count = adapter == null ? 0 : adapter.getCount();
		removeAllViews();
		if (count == 0)
			return;
		position = (pos % count + count) % count;
		addView(adapter.getView(position, null, this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (indicator != null)
			indicator.setPosition(position, sideBuffer);
	}

	public void startAutoFlowTimer() {
		removeCallbacks(next);
		postDelayed(next, timeSpan);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > getWidth() / 5) {
				setSelection(position + (dx < 0 ? 1 : -1));
				startAutoFlowTimer();
			}
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
