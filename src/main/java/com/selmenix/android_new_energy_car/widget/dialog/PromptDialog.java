/*
 * Shows a titleless dialog whose views are built in code by a Builder. The builder collects a
 * title, a message and up to two labelled buttons, and show() creates the dialog and displays it.
 * A button's listener receives the dialog and BUTTON1 or BUTTON2.
 */
package com.selmenix.android_new_energy_car.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框: 标题、内容与一到两个按钮
 */
public class PromptDialog extends Dialog {

	public static final int BUTTON1 = 1;
	public static final int BUTTON2 = 2;

	/** 按钮点击回调 */
	public interface OnClickListener {
		void onClick(Dialog dialog, int which);
	}

	public PromptDialog(Context context) {
		super(context);
		// Called in the constructor so the no-title feature is requested before create() sets the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String button1Text, button2Text;
		private OnClickListener button1Listener, button2Listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setButton1(String text, OnClickListener listener) {
			button1Text = text;
			button1Listener = listener;
			return this;
		}

		public Builder setButton2(String text, OnClickListener listener) {
			button2Text = text;
			button2Listener = listener;
			return this;
		}

		/**
		 * Private, so show() is the only way to get a dialog out of the builder, and each call
		 * builds a new one.
		 */
		private PromptDialog create() {
			final PromptDialog dialog = new PromptDialog(context);
			int pad = dp(16);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			root.setMinimumWidth(dp(280));
			TextView titleTxt = new TextView(context);
			titleTxt.setText(title);
			titleTxt.setTextSize(18);
			titleTxt.setTextColor(Color.BLACK);
			titleTxt.setGravity(Gravity.CENTER);
			titleTxt.setPadding(pad, pad, pad, pad / 2);
			root.addView(titleTxt);
			TextView msgTxt = new TextView(context);
			msgTxt.setText(message);
			msgTxt.setTextSize(15);
			msgTxt.setTextColor(Color.DKGRAY);
			msgTxt.setGravity(Gravity.CENTER);
			msgTxt.setPadding(pad, pad / 2, pad, pad);
			root.addView(msgTxt);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(buttons);
			// Button 2 is added first, so it sits to the left of button 1. Each button gets width
			// 0 and weight 1, so two buttons split the row evenly and a single button fills it.
			// With neither text set, the row stays empty.
			if (button2Text != null) {
				buttons.addView(button(dialog, button2Text, button2Listener, BUTTON2, Color.LTGRAY,
						Color.BLACK), new LinearLayout.LayoutParams(0, dp(44), 1));
			}
			if (button1Text != null) {
				buttons.addView(button(dialog, button1Text, button1Listener, BUTTON1,
						Color.rgb(0x1E, 0x88, 0xE5), Color.WHITE), new LinearLayout.LayoutParams(0,
						dp(44), 1));
			}
			dialog.setContentView(root);
			// A transparent window background leaves only the white root visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			return dialog;
		}

		public PromptDialog show() {
			PromptDialog dialog = create();
			dialog.show();
			return dialog;
		}

		private Button button(final PromptDialog dialog, String text,
				final OnClickListener listener, final int which, int bg, int fg) {
			Button btn = new Button(context);
			btn.setText(text);
			btn.setBackgroundColor(bg);
			btn.setTextColor(fg);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When a listener is given, the dialog stays open until that listener
					// dismisses it; without one, the click just dismisses.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return btn;
		}

		private int dp(int value) {
			// Rounds dp to pixels: 44 dp at density 1.5 gives 66.5, which truncates to 66 px.
			return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}
}
