// Stand-in for the Baidu map SDK's BaiduMap: keeps status, markers (small clickable views) and the info window in its MapView.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws no map: each marker is a 32dp ImageView over the MapView, moved by Projection so its
 * bottom centre sits on its point, and the info window is placed the same way, shifted by yOffset.
 * Location data is stored but never drawn.
 */
public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	final MapView view;
	LatLng target = new LatLng(0, 0);
	float zoom = 12;
	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindow info;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private OnMarkerClickListener markerListener;
	private OnMapClickListener mapListener;
	private OnMapStatusChangeListener statusListener;
	private final Projection projection = new Projection(this);

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapListener = l;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
		statusListener = l;
	}

	public Projection getProjection() {
		return projection;
	}

	public Overlay addOverlay(OverlayOptions options) {
		// Only MarkerOptions work, unlike the Baidu SDK's other overlay kinds; any other options
		// throw ClassCastException at this cast.
		MarkerOptions o = (MarkerOptions) options;
		final Marker m = new Marker(this, o.position, o.icon);
		ImageView v = new ImageView(view.getContext());
		if (o.icon != null) {
			v.setImageResource(o.icon.resId);
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View x) {
				if (markerListener != null) {
					markerListener.onMarkerClick(m);
				}
			}
		});
		int s = (int) (32 * view.getResources().getDisplayMetrics().density);
		view.addView(v, new FrameLayout.LayoutParams(s, s));
		m.view = v;
		markers.add(m);
		if (info != null) {
			info.view.bringToFront();
		}
		place();
		return m;
	}

	void remove(Marker m) {
		markers.remove(m);
		view.removeView(m.view);
	}

	public void clear() {
		for (Marker m : new ArrayList<Marker>(markers)) {
			remove(m);
		}
		hideInfoWindow();
	}

	public void showInfoWindow(InfoWindow w) {
		hideInfoWindow();
		if (w == null) {
			return;
		}
		info = w;
		if (w.view.getParent() != null) {
			((ViewGroup) w.view.getParent()).removeView(w.view);
		}
		w.view.setAlpha(1f);
		view.addView(w.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		w.view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		place();
	}

	public void hideInfoWindow() {
		if (info != null) {
			view.removeView(info.view);
			info = null;
		}
	}

	/**
	 * Jumps at once with no animation, so all three listener calls run synchronously inside this
	 * call.
	 */
	public void animateMapStatus(MapStatusUpdate u) {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(new MapStatus(target, zoom));
		}
		if (u.target != null) {
			target = u.target;
		}
		if (u.zoom != null) {
			zoom = u.zoom;
		}
		place();
		if (statusListener != null) {
			statusListener.onMapStatusChange(new MapStatus(target, zoom));
			statusListener.onMapStatusChangeFinish(new MapStatus(target, zoom));
		}
	}

	void place() {
		for (Marker m : markers) {
			Point p = projection.toScreenLocation(m.getPosition());
			ViewGroup.LayoutParams lp = m.view.getLayoutParams();
			m.view.setTranslationX(p.x - lp.width / 2f);
			m.view.setTranslationY(p.y - lp.height);
		}
		if (info != null) {
			Point p = projection.toScreenLocation(info.position);
			View v = info.view;
			int w = v.getWidth() > 0 ? v.getWidth() : v.getMeasuredWidth();
			int h = v.getHeight() > 0 ? v.getHeight() : v.getMeasuredHeight();
			v.setTranslationX(p.x - w / 2f);
			v.setTranslationY(p.y + info.yOffset - h);
		}
	}

	void tap(float x, float y) {
		if (mapListener != null) {
			mapListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
		}
	}
}
