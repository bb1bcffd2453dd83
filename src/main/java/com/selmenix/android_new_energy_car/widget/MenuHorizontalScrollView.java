/*
 * Shows a horizontally scrolling row of text tabs built from a list of names. initMenu fills one
 * LinearLayout, and a tap or setTabSelection recolours the tabs, scrolls the chosen tab to the
 * left edge and calls the listener. The optional arrow buttons scroll by half the view's width.
 */
package com.selmenix.android_new_energy_car.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 横向滑动的Tab菜单,左右按钮翻动菜单,选中Tab时回调 SelectTabMenuI
 */
public class MenuHorizontalScrollView extends HorizontalScrollView {

	/** Tab选中回调 */
	public interface SelectTabMenuI {
		void onSelectTabMenu(int index);
	}

	private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
	private static final int COLOR_NORMAL = Color.DKGRAY;

	/**
	 * The only child of the scroll view. Every child it holds is a TextView added by initMenu,
	 * which showSelected relies on.
	 */
	private LinearLayout menuLilayout;
	private SelectTabMenuI selectTabMenuI;

	public MenuHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		menuLilayout = new LinearLayout(context);
		menuLilayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(menuLilayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
	}

	/** 按名称生成Tab,第一个为选中状态 */
	public void initMenu(List<String> items, ImageButton previousImgb, ImageButton nextImgb) {
		menuLilayout.removeAllViews();
		// Each tab gets the screen width divided by the tab count, capped at four, so up to four
		// tabs fill the screen and more tabs scroll. For example, 1080 px and six tabs give 270 px
		// each. An empty list divides by 1 and adds no tabs.
		int width = getResources().getDisplayMetrics().widthPixels / Math.max(1, Math.min(items.size(), 4));
		for (int i = 0; i < items.size(); i++) {
			TextView txt = new TextView(getContext());
			txt.setText(items.get(i));
			txt.setTextSize(16);
			txt.setGravity(Gravity.CENTER);
			final int index = i;
			txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setTabSelection(index);
				}
			});
			menuLilayout.addView(txt, new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Only recolours the first tab; the listener isn't called here.
		showSelected(0);
		if (previousImgb != null) {
			previousImgb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					smoothScrollBy(-getWidth() / 2, 0);
				}
			});
		}
		if (nextImgb != null) {
			nextImgb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					smoothScrollBy(getWidth() / 2, 0);
				}
			});
		}
	}

	public void setSelectTabMenuI(SelectTabMenuI selectTabMenuI) {
		this.selectTabMenuI = selectTabMenuI;
	}

	/** 选中第index个Tab并回调 */
	public void setTabSelection(int index) {
		// An out-of-range index does nothing, and that includes any index before initMenu has
		// added tabs.
		if (index < 0 || index >= menuLilayout.getChildCount()) {
			return;
		}
		showSelected(index);
		View tab = menuLilayout.getChildAt(index);
		smoothScrollTo(tab.getLeft(), 0);
		// The listener is read at click time, so it can be set before or after initMenu.
		if (selectTabMenuI != null) {
			selectTabMenuI.onSelectTabMenu(index);
		}
	}

	private void showSelected(int index) {
		for (int i = 0; i < menuLilayout.getChildCount(); i++) {
			TextView txt = (TextView) menuLilayout.getChildAt(i);
			txt.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}
