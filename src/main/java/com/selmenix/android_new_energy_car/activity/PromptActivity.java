/*
 * Shows one prompt screen whose content is chosen by the int extra "type", which should hold one
 * of the type constants below. onBeforeInit reads the type, setContentView inflates the layout,
 * initComponent finds the widgets, and initData switches on the type, so initData depends on both
 * earlier hooks. Types 1 to 7 and 12 fill the old image-and-message area through operation, and
 * types 4 and 12 also show a confirm button that opens the orders tab. Types 8, 9 and 10 hide that
 * area and show a tappable icon that opens another screen instead. Type 11 fills the old area
 * directly and links to the order detail, while any other value, including the default 0, leaves
 * the layout as inflated.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.two.ui.MipcaActivityCapture;

public class PromptActivity extends BaseFinalActivity {
	/**
	 * Values callers put in the "type" extra; each one selects a case in initData.
	 */
	public static final int typeCharge = 1;
	public static final int typeCarRental = 2;
	public static final int typeBackCar = 3;
	public static final int typeNotCompleteOrder = 4;
	public static final int typeNotPaidOrder = 5;
	public static final int typeNoOrder = 6;
	public static final int typeNoCarOrders = 7;
	public static final int typeNoChargeOrders = 8;
	public static final int typeNoOrder_UseCar = 9;// 无租车订单
	public static final int typeNoOrder_BackCar = 10;// 无未用车订单
	public static final int typeNotPaidOrder_RentCar = 11;// 租车未支付订单
	public static final int typeNotPaidOrder_Charge = 12;// 持有充电的未支付订单
	/**
	 * Stays 0 when the extra is missing, and 0 matches no case, so the screen keeps its inflated
	 * defaults.
	 */
	private int type = 0;
	private ImageView imageView = null;
	private ImageView imageView2 = null;
	private TextView prompt = null;
	private Button qd = null;
	private RelativeLayout old_rl, new_rl;
	private ImageView icon;
	View view = null;

	/*********************************onBeforeInit before*****************************************************/
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		type = getIntent().getIntExtra("type", 0);
	}

	/*********************************onBeforeInit after*****************************************************/

	/*********************************setContentView before*****************************************************/
	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(R.layout.activity_prompt, null);
		setContainerView(view);
	}

	/*********************************setContentView after*****************************************************/

	/*********************************initComponent before*****************************************************/
	@Override
	public void initComponent(Bundle savedInstanceState) {
		imageView = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_1);
		// Looked up with the activity's own findViewById, not through view.
		imageView2 = (ImageView) findViewById(R.id.image2);
		prompt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_2);
		qd = (Button) findViewById(R.id.qd);
		// old_rl holds the image-and-message prompt and new_rl the tappable icon; the new-style
		// cases hide old_rl and show new_rl.
		old_rl = (RelativeLayout) findViewById(R.id.old);
		new_rl = (RelativeLayout) findViewById(R.id.new_rl);
		icon = (ImageView) findViewById(R.id.icon_ts);
	}

	/*********************************initComponent after*****************************************************/

	/*********************************initData before*****************************************************/
	@Override
	public void initData() {

		// Each case sets the title, and some also attach a click handler that calls finish before
		// opening the next screen; finish only marks this activity to close, so the new screen
		// still starts.
		switch (type) {
		// Type 12 shows the confirm button, which opens MainActivity with selectTab 2, orderFlag
		// "0" and orderType "02"; typeNotCompleteOrder does the same with orderType "01".
		case typeNotPaidOrder_Charge:
			operation("订单提示", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_back, "亲，您还有未完成的订单，请优先处理");
			qd.setVisibility(View.VISIBLE);
			qd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent(PromptActivity.this,
							MainActivity.class);
					intent.putExtra("selectTab", 2);
					intent.putExtra("orderFlag", "0");
					intent.putExtra("orderType", "02");
					start_Activity(intent);
				}
			});
			break;
		// These cases only set the title, image and message; the confirm button keeps the
		// visibility set in the layout.
		case typeCharge:
			operation("正在充电", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_othercamera,
					"没有车辆正在充电");
			break;
		case typeCarRental:
			operation("我要用车", R.drawable.user_img_order_nor, "亲，租车之后才可以有车用哦");
			break;
		case typeBackCar:
			operation("我要还车", R.drawable.user_img_order_nor,
					"亲，您的租车订单还未到还车流程");
			break;
		case typeNotCompleteOrder:
			operation("订单提示", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_back,
					"亲，您还有未完成的订单，请优先处理");
			qd.setVisibility(View.VISIBLE);
			qd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent(PromptActivity.this,
							MainActivity.class);
					intent.putExtra("selectTab", 2);
					intent.putExtra("orderFlag", "0");
					intent.putExtra("orderType", "01");
					start_Activity(intent);
				}
			});
			break;
		case typeNotPaidOrder:
			operation("订单提示", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_back,
					"亲，您有未支付的订单");
			break;
		case typeNoOrder:
			operation("订单提示", R.drawable.user_img_order_nor,
					"亲，租车之后才可以有车用哦");
			break;
		case typeNoCarOrders:// 无租车订单
			operation("订单提示", R.drawable.user_img_order_nor,
					"亲，你的订单未到还车状态，请确认哦");
			break;
		// Type 8 is the only new-style case that sets the icon image itself; types 9 and 10 keep
		// whatever icon the layout declares.
		case typeNoChargeOrders:// 无充电订单
			setTitle("我要充电");
			old_rl.setVisibility(View.GONE);
			new_rl.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.wycd);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent();
					intent.setClass(PromptActivity.this,
							MipcaActivityCapture.class);
					// Closes the prompt and opens MipcaActivityCapture.
					startActivity(intent);
				}
			});
			break;
		// Types 9 and 10 behave the same, apart from their titles; both open RentCarActivity.
		case typeNoOrder_UseCar:// 无租车订单
			setTitle("我要用车");
			old_rl.setVisibility(View.GONE);
			new_rl.setVisibility(View.VISIBLE);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent();
					intent.setClass(PromptActivity.this, RentCarActivity.class);
					startActivity(intent);
				}
			});
			break;
		case typeNoOrder_BackCar:
			setTitle("我要还车");
			old_rl.setVisibility(View.GONE);
			new_rl.setVisibility(View.VISIBLE);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent();
					intent.setClass(PromptActivity.this, RentCarActivity.class);
					startActivity(intent);
				}
			});
			break;
		// 租车未支付订单
		case typeNotPaidOrder_RentCar:
			// Type 11 does the work of operation inline, and also forces imageView visible, hides
			// imageView2, and relabels the confirm button.
			setTitle("订单提示");
			imageView.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.GONE);
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_back);
			prompt.setText("亲，您有未支付的订单");
			qd.setText("确定");
			qd.setVisibility(View.VISIBLE);
			qd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent();
					// Passes on the "appNo" extra from the intent that opened this screen; if that
					// intent has none, OrderDetailActivity receives null under "appNo".
					intent.putExtra("appNo", getIntent().getStringExtra(
							"appNo"));
					intent.setClass(PromptActivity.this,
							OrderDetailActivity.class);
					startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Shared setup for the old-style prompt: title, image and message. It does not change
	 * visibility, so callers that need the button show it themselves. The "" prefix turns a null
	 * message into the text "null".
	 */
	private void operation(String title, int resId, String promptString) {
		setTitle(title);
		imageView.setImageResource(resId);
		prompt.setText("" + promptString);
	}

	/*********************************initData after*****************************************************/

	/*********************************setListener before*****************************************************/
	@Override
	public void setListener() {
	}

	/*********************************setListener after*****************************************************/

	/*********************************onAfterInit before*****************************************************/
	@Override
	public void onAfterInit() {
	}

	/*********************************onAfterInit after*****************************************************/

	/*********************************query before*****************************************************/
	@Override
	public void query() {

	}

	/*********************************query after*****************************************************/

	/*********************************freshUI before*****************************************************/
	@Override
	public void freshUI() {

	}

	/*********************************freshUI after*****************************************************/

	/*********************************submit before*****************************************************/
	@Override
	public void submit() {

	}

	/*********************************submit after*****************************************************/
}
