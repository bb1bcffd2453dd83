/*
 * Base class for activities that share a title bar with back and home buttons over a content
 * container. onCreate fixes the order: register with JdaApplication, run onBeforeInit, inflate the
 * shell layout, bind the title-bar views in initView, then call the subclass hooks setContentView,
 * initComponent, initData, setListener and onAfterInit. Subclasses add their own layout with
 * setContainerView, which only works once initView has found the container. At most one prompt
 * dialog is held at a time, and onDestroy dismisses it and unregisters the activity.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.util.DialogUtils;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

/**
 * 所有Activity类的基类,处理自定义标题等
 * 
 */
public abstract class BaseFinalActivity extends FragmentActivity {
	/**
	 * Set in onCreate. This activity is added to it there and removed from it in onDestroy.
	 */
	protected JdaApplication jdaApplication;// 全局Application
	protected FragmentManager fragmentManager;
	/**
	 * Sent as the selectTab extra when home is tapped. A subclass changes it before the tap to
	 * choose the tab; the default is 0.
	 */
	protected int goToTab = 0;// 返回主界面时要跳转到的页面tab索引
	/**
	 * Only one dialog is kept: showing a new prompt dismisses the previous one first.
	 */
	private PromptDialog alertDialog;// 公共的提示对话框
	private TextView titleTxt; // 标题
	private Button backBtn, homeBtn;// 标题栏左右按钮
	private LinearLayout contentnerLilayout;
	private RelativeLayout titleBarRelayout;// 顶部的控件

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jdaApplication = (JdaApplication) getApplication();
		jdaApplication.addActivity(this);
		fragmentManager = getSupportFragmentManager();
		// 在这呼叫Before
		onBeforeInit(savedInstanceState);
		// 初始化反而设成自定义标题
		setContentView(R.layout.nsdk_layout_network_dialog);
		// Must come before setContentView(), because setContainerView adds views into the
		// container that initView looks up.
		initView();// 初始化及与父类公共代码链接
		setContentView();// 子类布局初始化
		initComponent(savedInstanceState);
		initData();
		setListener();
		onAfterInit();
	}

	/** 初始化反而设成自定义标题 */
	public void initView() {
		backBtn = (Button) findViewById(R.string.nsdk_string_rg_alert_setting);
		homeBtn = (Button) findViewById(R.string.nsdk_string_rg_no_gps);
		titleTxt = (TextView) findViewById(R.string.nsdk_string_rg_open_gps);
		titleBarRelayout = (RelativeLayout) findViewById(R.string.nsdk_string_rg_gps_not_open_and_set);
		contentnerLilayout = (LinearLayout) findViewById(R.string.nsdk_string_rg_yawing);
		// 监听
		BaseFinalActivityViewOnClickListner clickListner = new BaseFinalActivityViewOnClickListner();
		backBtn.setOnClickListener(clickListner);
		homeBtn.setOnClickListener(clickListner);
	}

	/**
	 * 加载自定义再外面 加载子类布局
	 */
	public void setContainerView(int id) {
		// Inflated with no parent, so the layout root's own size attributes are dropped and
		// replaced by fill-parent in both directions.
		View view = getLayoutInflater().inflate(id, null, false);
		contentnerLilayout.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	/**
	 * 加载自定义再外面 加载子类布局
	 */
	public void setContainerView(View view) {
		contentnerLilayout.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	/**
	 * 设置动态内容
	 */
	public void setTitle(String title) {
		// Throws if called before initView has run. For that reason subclasses set titles in
		// initData.
		titleTxt.setText(title);
	}

	/**
	 * 获得标题控件
	 */
	public TextView getTitleTxt() {
		return titleTxt;
	}

	/**
	 * 获得返回按钮控件
	 */
	public Button getBackBtn() {
		return backBtn;
	}

	/**
	 * 获得首页按钮控件
	 */
	public Button getHomeBtn() {
		return homeBtn;
	}

	/**
	 * 设置标题栏是否显示
	 */
	public void setTitleBarVisibility(boolean isVisible) {
		if (isVisible) {
			titleBarRelayout.setVisibility(View.VISIBLE);
		} else {
			titleBarRelayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获得标题栏控件
	 */
	public RelativeLayout getTitleBarRelayout() {
		return titleBarRelayout;
	}

	/** 打开Activity */
	public void start_Activity(Intent intent) {
		// Each start and finish helper follows the call with overridePendingTransition, so the
		// switch uses these slide animations instead of the default.
		startActivity(intent);
		// 设置切换动画
		overridePendingTransition(R.anim.nsdk_anim_rg_routeinfo_slide_in_top,
				R.anim.nsdk_anim_rg_routeinfo_slide_out_top);
	}

	/** 打开Activity...... */
	public void start_ActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.nsdk_anim_rg_routeinfo_slide_in_top,
				R.anim.nsdk_anim_rg_routeinfo_slide_out_top);
	}

	/** 打开Activity...... */
	public void start_Activity_RightInForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.nsdk_anim_rg_slide_in_left,
				R.anim.nsdk_anim_rg_slide_in_top);
	}

	/** finish Activity */
	public void finish_Activity() {
		finish();
		overridePendingTransition(R.anim.nsdk_anim_rg_slide_in_left,
				R.anim.nsdk_anim_rg_slide_in_top);
	}
	
	public void finish_ActivityLeftIn(){
		finish();
		overridePendingTransition(R.anim.nsdk_anim_rg_routeinfo_slide_in_top,
				R.anim.nsdk_anim_rg_routeinfo_slide_out_top);
	}

	/** 自定义显示一个对话框 */
	public void showAlerDialog(String title, String message,
			PromptDialog.OnClickListener positiveListener,
			PromptDialog.OnClickListener negativeListener) {
		// Dismissing the old dialog first keeps at most one prompt on screen. The new dialog comes
		// from DialogUtils.
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		alertDialog = DialogUtils.getConfirmDialog(this, title, message,
				positiveListener, negativeListener);
	}

	/** 自定义显示一个对话框 */
	public void showAlerDialog(String title, String message,
			PromptDialog.OnClickListener positiveListener) {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		alertDialog = DialogUtils.getDefaultDialog(this, title, message,
				positiveListener);
	}

	/** 停止验证码倒计时线程，并丢弃它已发给 handler 的消息；界面销毁时调用 */
	protected void stopCountDown(Thread countDownThread, Handler handler) {
		// A null thread is allowed, but handler must not be null. removeCallbacksAndMessages(null)
		// clears every pending message and runnable of that handler, not only those from the
		// countdown.
		if (countDownThread != null) {
			countDownThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		// 从堆栈管理器移除
		jdaApplication.removeActivity(this);
	}

	/** 按钮监听类 */
	private final class BaseFinalActivityViewOnClickListner implements
			View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.string.nsdk_string_rg_alert_setting:// 返回
				finish_Activity();
				break;
			case R.string.nsdk_string_rg_no_gps:// 首页
				Intent intent = new Intent(BaseFinalActivity.this,
						MainActivity.class);
				// CLEAR_TOP brings back an existing MainActivity and closes the screens above it.
				// This screen also finishes itself right after.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("selectTab", goToTab);
				start_Activity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish_Activity();
	}

	/** 加载布局之前调用 */
	public abstract void onBeforeInit(Bundle savedInstanceState);

	/** 加载子类布局 */
	public abstract void setContentView();

	/** 初始化子类组件 */
	public abstract void initComponent(Bundle savedInstanceState);

	/** 初始化Activity数据 */
	public abstract void initData();

	/** Activity设置监听器 */
	public abstract void setListener();

	/** Activity创建之后调用 */
	public abstract void onAfterInit();

	/** 查询数据 */
	public abstract void query();

	/** 刷新UI界面 */
	public abstract void freshUI();

	/** 提交数据 */
	public abstract void submit();
}
