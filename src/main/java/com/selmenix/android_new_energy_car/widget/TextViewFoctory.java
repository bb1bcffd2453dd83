/*
 * Builds one menu TextView with wrap-content width, full parent height, centred 15sp text and a
 * colour taken from an imported resource.
 */
package com.selmenix.android_new_energy_car.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 生成横向菜单(区县)的TextView
 */
public class TextViewFoctory {

	public static TextView createTxtMenu(Context context) {
		TextView txt = new TextView(context);
		// Converts ten dp to pixels, rounded: at density 2.0 that gives 20 px left and right and
		// 10 px top and bottom.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
		txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		txt.setPadding(pad, pad / 2, pad, pad / 2);
		txt.setGravity(Gravity.CENTER);
		txt.setTextSize(15);
		txt.setTextColor(context.getResources().getColor(
				com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
		return txt;
	}
}
