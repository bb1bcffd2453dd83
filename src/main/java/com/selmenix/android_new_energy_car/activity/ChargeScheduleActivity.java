/*
 * Runs the charging-progress screen for one charging order. initData picks the starting view from
 * the "flag" extra ("01" waiting, "02" charging) and wires the control icon to send a start ("02")
 * or end ("03") status update through UploadServices, or to request progress through
 * DownloadService. Replies come back on handler: what 0 is a status-update reply handled by
 * toResult, what 1 is a message string, and what 2 is a progress reply handled by toControlUI.
 * toControlUI refreshes the text, starts the spinner animation once and schedules the next query
 * one minute later while the status stays "02". The screen closes on an ACTION_NAME broadcast, on
 * status "03" or from the loading popup's button, and onDestroy stops polling, unregisters the
 * receiver and sends two broadcasts.
 */
package com.selmenix.android_new_energy_car.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.ChargeProgressInfo;
import com.selmenix.android_new_energy_car.domain.UpdateChargeStatusInfo;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.util.Calendar;

/** 充电进度 */
public class ChargeScheduleActivity extends BaseFinalActivity {
	/**
	 * Action matched by mBroadcastReceiver; any broadcast carrying it finishes this screen.
	 */
	public static final String ACTION_NAME = "com.selmenix.android.activity.ChargeScheduleActivity";
	View view = null;
	/** 充电中 */
	public static final String status_Charging = "02";
	/** 待充电 */
	public static final String status_Charge = "01";

	/** 充电状态 （充电结束） */
	public static final String status_Over = "03";

	ImageView cdxz1, cdztkz;
	private TextView hxsj_tv, jd_tv;
	private TextView ts;
	private ImageView xl;
	private RelativeLayout title_bar;
	private PopupWindow popupWindow;
	/**
	 * cdStatus0 takes the status from status-update replies and from toControlUI2, while cdStatus
	 * takes the status from progress replies and is what toControlUI branches on.
	 */
	private String cdStatus0 = status_Charge;
	private String cdStatus = status_Charge;
	/**
	 * Delay in milliseconds between progress queries: 60000 is one minute, passed to
	 * handler2.postDelayed.
	 */
	private int time = 60000;
	/**
	 * Cleared when the user confirms ending and in onDestroy; a poll already queued on handler2
	 * checks it when it runs, so clearing it turns that poll into a no-op.
	 */
	private boolean isContinueThread = true;// 是否继续查询充电进度

	// 订单号
	private String appNo = "";

	/**
	 * setCueMusic plays the bell only when this is true.
	 */
	private boolean isOpeanMusic = false;
	/**
	 * Created lazily by initializeSounds and released and nulled by destroySounds.
	 */
	private MediaPlayer bell = null;
	// 充电结束状态
	private boolean isOver = false;

	/** 广播，接收到信号后结束当前页面 Start */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void unregisterReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * The filter lists only ACTION_NAME, so the equals check repeats what registration already
	 * limits.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME)) {
				ChargeScheduleActivity.this.finish();
			}
		}
	};

	/** 广播，接收到信号后结束当前页面 End */

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.what; the handler is created with the activity on the main thread,
			// so these UI updates run there.
			switch (msg.what) {
			case 0:
				// 修改充电状态
				UpdateChargeStatusInfo resultInfo = (UpdateChargeStatusInfo) msg.obj;
				toResult(resultInfo);
				break;
			case 1:
				if (popupWindow != null) {
					// Removes the loading overlay shown while a request was pending, so the
					// message below it can be seen.
					popupWindow.dismiss();
				}
				String message = (String) msg.obj;
				// Concatenating with "" turns a null message into the text "null" instead of
				// passing null.
				ts.setText("" + message);
				break;
			case 2:
				// 充电进度信息
				ChargeProgressInfo chargeProgressInfo = (ChargeProgressInfo) msg.obj;
				toControlUI(chargeProgressInfo);// 控制页面的显示
				break;

			}
		}
	};

	Handler handler2 = new Handler();

	// 修改充电状态后的返回结果
	private void toResult(UpdateChargeStatusInfo resultInfo) {
		// The icon switches to the charging image whichever status the reply carries.
		cdStatus0 = resultInfo.getChargeStatus();

		cdztkz.setImageResource(R.drawable.nsdk_drawable_rg_assist_turn_inferry);

		ChargeProgressInfo chargeProgressInfo = new ChargeProgressInfo();
		chargeProgressInfo.setMobile(JdaApplication.acctResultInfo.getMobile()
				+ "");
		// Once the user has confirmed ending, isOver is true and no new progress query is made;
		// the loading popup then stays up until a what-1 message, its button or onDestroy.
		if (isOver == false) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// The final argument 2 matches the handler's progress case, so this query continues
			// into toControlUI.
			DownloadService.getChargeProgress(this, handler, chargeProgressInfo,
					2);
		}
	}

	/**
	 * Guards the spinner so it starts once, whether first from initData's "02" branch or from the
	 * first charging reply in toControlUI.
	 */
	private boolean isFristOpen = true;

	private String flag = null;

	private void toControlUI2(ChargeProgressInfo chargeProgressInfo) {

		appNo = chargeProgressInfo.getAppNo();
		cdStatus0 = chargeProgressInfo.getChargeStatus();
		// The return code is concatenated with "", so a null code compares as "null"; a code of
		// "10001" takes the waiting branch before the status is looked at.
		if ("10001".equals(chargeProgressInfo.getReturnCode() + "")) {// 待充电
			Log.e("Long", "进入");
			jd_tv.setText("待充电");
			jd_tv.setVisibility(View.VISIBLE);
			hxsj_tv.setVisibility(View.VISIBLE);
			hxsj_tv.setText("请连接好您的电源线，点击开始充电");
		} else if (cdStatus0.equals(status_Charging)) {// 充电状态 2充电中
			String chargeProgress = chargeProgressInfo.getChargeProgress();
			Log.e("Long", "chargeProgress:" + chargeProgress);
			hxsj_tv.setText("");
			// Progress "0" shows a text label instead of 0%; any other value is parsed and
			// truncated, so "87.6" displays as "87%".
			if (chargeProgress.equals("0")) {
				jd_tv.setText("充电中");
			} else {
				double pro = Double.valueOf(chargeProgress);
				int p = (int) pro;
				jd_tv.setText(p + "%");
			}
			ts.setText("");
			jd_tv.setVisibility(View.VISIBLE);

			cdztkz.setImageResource(R.drawable.nsdk_drawable_rg_assist_turn_inferry);

		} else if (cdStatus0.equals(status_Charge)) {// 待充电状态 1 待充电
			ts.setText("");
			hxsj_tv.setText("");
			jd_tv.setText("待充电");
			jd_tv.setVisibility(View.VISIBLE);

		}

	}

	// 更新UI
	private void setUI(ChargeProgressInfo chargeProgressInfo) {

		// Compared without the "" concatenation used in toControlUI2; with return code "10004"
		// nothing on screen changes.
		if (!"10004".equals(chargeProgressInfo.getReturnCode())) {
			// 充电电压
			String dydj = chargeProgressInfo.getChargeVolt();
			// 最大电流
			String zddl = chargeProgressInfo.getMaxCurrent();
			// 额定功率
			String edgl = chargeProgressInfo.getPowerRating();
			// 充电桩号
			String czzh = chargeProgressInfo.getPileNo();
			// 充电枪号
			String cdqh = chargeProgressInfo.getGunNo();
			// 开始日期
			String kssj = chargeProgressInfo.getBgnTime();
			// 预计结束充电时间
			String jssj = chargeProgressInfo.getPlanEndTime();
			// 充电桩类型
			String czzlx = chargeProgressInfo.getPileTypeName();
			// 已充电时间
			String alreadyT = chargeProgressInfo.getAlreadyTimes();
			// 剩余充电时间
			String remainT = chargeProgressInfo.getRemainTimes();

			// Remaining minutes are truncated to whole minutes, so "35.8" becomes "35"; a null or
			// non-numeric value makes Double.valueOf throw.
			double remainT_d = Double.valueOf(remainT);

			int remain_i = (int) remainT_d;

			remainT = remain_i + "";
			// 充电进度
			String progress = chargeProgressInfo.getChargeProgress();
			String xn = "";
			if (dydj != null) {
				xn = xn + "电压" + dydj;
			}

			if (zddl != null) {
				xn = xn + "电流" + zddl;
			}

			if (edgl != null) {
				xn = xn + "功率" + edgl;
			}

			// 开始日期
			String[] start = timeChange(kssj);
			String jstime = "";
			// 预计结束充电时间
			String[] end = timeChange(jssj);

			if (progress.equals("0")) {
				jd_tv.setText("充电中");
			} else {
				double pro = Double.valueOf(progress);
				int i = (int) pro;
				// Unlike toControlUI2, the raw progress string is shown, so "87.6" appears as
				// "87.6%".
				jd_tv.setText(progress + "%");
			}

			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			String viewJssj = "预计充满还需" + remainT + "分钟";

			jstime = "开始时间：" + start[0] + " " + start[1] + " " + start[2] + " "
					+ start[3] + ":" + start[4] + "(已充电" + alreadyT + "分" + ")";

			// With progress "0" the remaining-time line is cleared; otherwise remaining "35.8"
			// becomes "预计充满还需35分钟".
			if (progress.equals("0")) {
				hxsj_tv.setText("");
				hxsj_tv.setVisibility(View.VISIBLE);
			} else {
				hxsj_tv.setText(viewJssj + "");
				hxsj_tv.setVisibility(View.VISIBLE);
			}
		}
	}

	// 分钟数转为“时分”格式
	public String changeTimeToHour(int time) {
		String result = "";
		if (time < 60) {
			result = time + "分";
		} else {
			// 分钟
			int minute = time % 60;
			// 小时
			int hour = time / 60;
			result = hour + "时" + minute + "分";

		}
		return result;
	}

	// 求两个时间的分钟差
	public int getMinuteForOver(String h, String m, String h2, String m2) {
		int h_i = Integer.valueOf(h);
		int m_i = Integer.valueOf(m);
		int h2_i = Integer.valueOf(h2);
		int m2_i = Integer.valueOf(m2);
		if (m2_i < m_i) {
			m2_i = 60 + m2_i;
			--h2_i;
		}
		if (h2_i < h_i) {
			h2_i = 24 + h2_i;
		}
		int time = ((h2_i - h_i) * 60) + (m2_i - m_i);

		Log.e("Long", "time" + time);

		return time;
	}

	// 得到充电进度的真实值
	private void toControlUI(ChargeProgressInfo chargeProgressInfo) {
		// A null status does nothing, and only the "02" branch schedules another query, so any
		// other status ends the polling chain.
		cdStatus = chargeProgressInfo.getChargeStatus();

		if (cdStatus != null) {
			if (cdStatus.equals(status_Charging)) {
				setUI(chargeProgressInfo);

				if (isFristOpen) {

					cdxz1.clearAnimation();// 清除动画
					cdxz1.setVisibility(View.VISIBLE);
					Animation operatingAnim = AnimationUtils.loadAnimation(
							this, R.anim.nsdk_anim_cycle_interpolator);
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setInterpolator(lin);
					if (operatingAnim != null) {
						cdxz1.startAnimation(operatingAnim);
					}

					isFristOpen = false;

				}

				// 点击停止充电事件
				cdztkz.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Builds the popup before the dialog, so the confirm handler below can
						// show it without a null check.
						setPop();

						ts.setText("");
						final View viewAj = v;

						showAlerDialog("温馨提示", "是否结束充电？",
								new PromptDialog.OnClickListener() {
									@Override
									public void onClick(Dialog dialog, int which) {
										// isOver stops toResult from querying again, and clearing
										// isContinueThread below stops the poll already queued.
										isOver = true;

										UpdateChargeStatusInfo updateChargeStatusInfo = new UpdateChargeStatusInfo(
												appNo + "", "03");
										updateChargeStatusInfo
												.setMobile(JdaApplication.acctResultInfo
														.getMobile());
										UploadServices
												.updateChargeStatus(
														ChargeScheduleActivity.this,
														handler,
														updateChargeStatusInfo);
										popupWindow
												.showAtLocation(
														viewAj,
														Gravity.CENTER_HORIZONTAL
																| Gravity.CENTER_VERTICAL,
														0, 0);
										isContinueThread = false;
										dialog.dismiss();
									}
								},
								// 取消
								new PromptDialog.OnClickListener() {
									@Override
									public void onClick(Dialog dialog, int which) {
										Toast.makeText(
												ChargeScheduleActivity.this,
												"继续充电", Toast.LENGTH_SHORT)
												.show();
										dialog.dismiss();
									}
								});

					}

				});

				// 定时查询
				handler2.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 判断是否继续查询
						if (isContinueThread) {
							ChargeProgressInfo chargeProgressInfo = new ChargeProgressInfo();
							chargeProgressInfo
									.setMobile(JdaApplication.acctResultInfo
											.getMobile() + "");
							DownloadService.getChargeProgress(
									ChargeScheduleActivity.this, handler,
									chargeProgressInfo, 2);
						}
					}

				}, time);

			} else if (cdStatus.equals(status_Over)) {
				// Status "03" closes the screen; onDestroy then sends the notification broadcasts.
				finish();
			}
		}

	}

	/************************ 提示音 **************************/

	private void initializeSounds() {
		if (bell == null) {
			bell = MediaPlayer.create(this, R.dimen.nsdk_indicator_right_padding);
		}
	}

	private void playWarningSound() {
		playSound(bell);
	}

	private void playSound(MediaPlayer mp) {

		// Rewinding first lets a bell that has already played start again from the beginning.
		mp.seekTo(0);
		mp.start();
	}

	private void destroySounds() {
		if (bell != null) {
			bell.stop();

			bell.release();
			bell = null;

		}
	}

	private void setCueMusic() {
		// Runs off the main thread: it plays the bell only if isOpeanMusic is set, waits five
		// seconds and then releases the player either way; initializeSounds has to run first, or
		// there is no bell to play.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				if (isOpeanMusic) {
					playWarningSound();
				}

				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				destroySounds();
			}

		});

		thread.start();

	}

	/************************ 提示音 **************************/

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// Paired with the unregisterReceiver call in onDestroy.
		registerBoradcastReceiver();

		// flag selects the starting view in initData, and appNo is the order number sent with
		// every status update.
		flag = getIntent().getStringExtra("flag");

		appNo = getIntent().getStringExtra("appNo");

	}

	@Override
	public void setContentView() {
		// initComponent looks up most of its views inside this inflated view, so it depends on
		// this method having run first.
		view = getLayoutInflater().inflate(
				R.layout.nsdk_layout_rg_ui_layout,
				null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {

		// 初始化进度条 start
		cdxz1 = (ImageView) view.findViewById(R.string.nsdk_string_rp_start_or_dest_invalid);
		cdxz1.setVisibility(View.INVISIBLE);
		// 初始化进度条 end
		cdztkz = (ImageView) view.findViewById(R.string.nsdk_string_rp_toast_route_node_not_complete);
		// jd_tv and title_bar are looked up on the activity window, not inside view.
		jd_tv = (TextView) findViewById(R.string.nsdk_string_rp_on2off_network_error);
		hxsj_tv = (TextView) view.findViewById(R.string.nsdk_string_rp_toast_loc_invalid);
		ts = (TextView) view.findViewById(R.string.nsdk_string_rp_toast_set_end_failed);
		xl = (ImageView) view.findViewById(R.string.nsdk_string_rp_toast_set_start_failed);
		title_bar = (RelativeLayout) findViewById(R.string.nsdk_string_rg_gps_not_open_and_set);
	}

	@Override
	public void initData() {
		setTitle("充电进度");
		// A null flag or any value other than "01" or "02" leaves the status texts unset and the
		// control icon without a listener.
		if (flag != null) {
			if (flag.equals("01")) {// 待充电状态
				jd_tv.setText("待充电");
				jd_tv.setVisibility(View.VISIBLE);
				hxsj_tv.setVisibility(View.VISIBLE);
				hxsj_tv.setText("请连接好您的电源线，点击开始充电");
				cdztkz
						.setImageResource(R.drawable.nsdk_drawable_rg_assist_turn_outferry);

				cdztkz.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						ts.setText("");
						setPop();
						final View viewAj = v;

						// Asks for status "02" (charging); the what-0 reply reaches toResult,
						// which then requests progress and starts the polling chain.
						UpdateChargeStatusInfo updateChargeStatusInfo = new UpdateChargeStatusInfo(
								appNo + "", "02");
						updateChargeStatusInfo.setMobile(JdaApplication.acctResultInfo
								.getMobile());
						UploadServices.updateChargeStatus(
								ChargeScheduleActivity.this, handler,
								updateChargeStatusInfo);
						// The overlay covers the screen until a what-1 message, toResult's
						// dismissal or finish.
						popupWindow
								.showAtLocation(viewAj,
										Gravity.CENTER_HORIZONTAL
												| Gravity.CENTER_VERTICAL, 0, 0);

					}

				});

			} else if (flag.equals("02")) {
				cdztkz
						.setImageResource(R.drawable.nsdk_drawable_rg_assist_turn_inferry);
				jd_tv.setText("充电中");
				jd_tv.setVisibility(View.VISIBLE);
				hxsj_tv.setVisibility(View.INVISIBLE);
				hxsj_tv.setText("请连接好您的电源线，点击开始充电");
				cdztkz.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						setPop();
						ts.setText("");
						final View viewAj = v;

						showAlerDialog("温馨提示", "是否结束充电？",
								new PromptDialog.OnClickListener() {
									@Override
									public void onClick(Dialog dialog, int which) {
										isOver = true;

										UpdateChargeStatusInfo updateChargeStatusInfo = new UpdateChargeStatusInfo(
												appNo + "", "03");
										updateChargeStatusInfo
												.setMobile(JdaApplication.acctResultInfo
														.getMobile());
										UploadServices
												.updateChargeStatus(
														ChargeScheduleActivity.this,
														handler,
														updateChargeStatusInfo);
										popupWindow
												.showAtLocation(
														viewAj,
														Gravity.CENTER_HORIZONTAL
																| Gravity.CENTER_VERTICAL,
														0, 0);
										isContinueThread = false;
										dialog.dismiss();
									}
								},
								// 取消
								new PromptDialog.OnClickListener() {
									@Override
									public void onClick(Dialog dialog, int which) {
										Toast.makeText(
												ChargeScheduleActivity.this,
												"继续充电", Toast.LENGTH_SHORT)
												.show();
										dialog.dismiss();
									}
								});

					}

				});
				// Starting the spinner here sets isFristOpen, so the first charging reply in
				// toControlUI does not restart it.
				if (isFristOpen) {

					cdxz1.clearAnimation();// 清除动画
					cdxz1.setVisibility(View.VISIBLE);
					Animation operatingAnim = AnimationUtils.loadAnimation(
							this, R.anim.nsdk_anim_cycle_interpolator);
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setInterpolator(lin);
					if (operatingAnim != null) {
						cdxz1.startAnimation(operatingAnim);
					}

					isFristOpen = false;

				}

				ChargeProgressInfo chargeProgressInfo = new ChargeProgressInfo();
				chargeProgressInfo.setMobile(JdaApplication.acctResultInfo
						.getMobile()
						+ "");
				// The first progress query; its reply in toControlUI schedules every later one.
				DownloadService.getChargeProgress(this, handler,
						chargeProgressInfo, 2);

			}
		}

	}

	/**
	 * 弹出页面
	 */
	private void setPop() {
		// Builds the popup once and reuses it, so later calls do nothing.
		if (popupWindow == null) {
			View popView = getLayoutInflater().inflate(
					com.selmenix.android.autocar.R.layout.popupwindow_loading, null);

			RelativeLayout mb = (RelativeLayout) popView
					.findViewById(com.selmenix.android.autocar.R.id.main_mb);

			// 留出状态栏高度
			Rect frame = new Rect();  
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
			// The top of the visible frame is the status-bar height; using it as the top margin
			// keeps the overlay content below the status bar.
			int statusBarHeight = frame.top;  

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.FILL_PARENT,   
			        RelativeLayout.LayoutParams.FILL_PARENT);         
			lp.setMargins(0, statusBarHeight, 0, 0);  
			mb.setLayoutParams(lp);

			Button btn = (Button) popView.findViewById(R.string.nsdk_string_rg_alert_setting);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The overlay's button closes the activity, and onDestroy then dismisses the
					// popup.
					finish();
				}
			});

			popupWindow = new PopupWindow(popView,
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onAfterInit() {

	}

	@Override
	public void query() {

	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}

	// 请求页面初始化
	private void joinWebDate() {
		// 获取充电进度
		ChargeProgressInfo chargeProgressInfo0 = new ChargeProgressInfo();
		chargeProgressInfo0.setMobile(JdaApplication.acctResultInfo.getMobile()
				+ "");
		// Passes 3, for which the handler has no case.
		DownloadService.getChargeProgress(this, handler, chargeProgressInfo0, 3);// 初始化

	}

	// 时间转化
	private String[] timeChange(String time) {
		// All five substrings are taken before any entry is assigned, so a null string or one
		// shorter than 12 characters throws inside the try and leaves every entry null; callers
		// then print "null".
		String[] result = new String[5];
		try {
			String y = time.substring(0, 4);
			String m = time.substring(4, 6);
			String d = time.substring(6, 8);
			String h = time.substring(8, 10);
			String mi = time.substring(10, 12);
			result[0] = y;
			result[1] = m;
			result[2] = d;
			result[3] = h;
			result[4] = mi;

		} catch (Exception e) {
		}

		return result;

	}

	@Override
	protected void onDestroy() {
		// Dismissed before the reference is dropped, so the popup window does not outlive the
		// activity.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = null;
		// Turns any poll still queued on handler2 into a no-op.
		isContinueThread = false;
		unregisterReceiver();

		// 通知充电桩详情页面
		Intent intent = new Intent("com.selmenix.android.activity.ChargePointDetailsActivity");
		sendBroadcast(intent);

		Intent intent2 = new Intent("com.selmenix.main");
		sendBroadcast(intent2);
		super.onDestroy();
	}



}
