// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout, no map drawn, holding its BaiduMap's markers and info window.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Lifecycle methods do nothing; a touch's ACTION_UP, or performClick with no touch, reports the
 * tapped point or the centre.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private float tapX = -1, tapY = -1;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		map.place();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			tapX = e.getX();
			tapY = e.getY();
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		boolean r = super.performClick();
		map.tap(tapX < 0 ? getWidth() / 2f : tapX, tapY < 0 ? getHeight() / 2f : tapY);
		tapX = tapY = -1;
		return r;
	}
}
