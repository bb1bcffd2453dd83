/*
 * Builds a new ARGB_8888 bitmap the same size as the source and draws an opaque round-rect mask
 * into it. It then draws the source with SRC_IN, so only the pixels under the mask remain. For
 * TOP, a plain rectangle also covers the lower half, which squares off the bottom corners. Any
 * type other than TOP gets all four corners rounded.
 */
package com.selmenix.android_new_energy_car.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片倒角
 */
public class BitmapFillet {

	/** 四角倒圆 */
	public static final int ALL = 347120;
	/** 仅上边两角倒圆 */
	public static final int TOP = 547120;

	/** 按 type 给图片倒圆角, radius 为半径 */
	public static Bitmap fillet(int type, Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		if (type == TOP) {
			// For example, with h = 100 this fills y from 50 to 100. That hides the bottom
			// roundings as long as radius is at most 50.
			canvas.drawRect(new RectF(0, h / 2f, w, h), paint);
		}
		// SRC_IN keeps source pixels only where the mask drawn above is opaque; everything else
		// stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Rect rect = new Rect(0, 0, w, h);
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
