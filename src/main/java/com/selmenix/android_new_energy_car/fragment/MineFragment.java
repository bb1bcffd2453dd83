/*
 * Shows the signed-in user's account page. It inflates the layout, looks up its views in
 * initComponent and makes this fragment the click handler for each clickable row in setListener.
 * Clicks open the matching activity, or ask for confirmation and then log out. refresh calls
 * query, which passes handler to PublicService.queryWallet; a what-1003 message handed to handler
 * carries a WalletResultInfo that refreshUI writes into the views. Login state is shared through
 * static fields of JdaApplication and MainActivity, and initComponent must run before setListener,
 * refreshUI or downLoadPhoto, because those use the view fields it fills.
 */
package com.selmenix.android_new_energy_car.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.android.autocar.MyPointActivity;
import com.selmenix.android.autocar.R;
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.activity.CertificateActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.MicroEnergyActivity;
import com.selmenix.android_new_energy_car.activity.MsgActivity;
import com.selmenix.android_new_energy_car.activity.MyAcctMoneyActivity;
import com.selmenix.android_new_energy_car.activity.MyCarActivity;
import com.selmenix.android_new_energy_car.activity.PersonMsgActivity;
import com.selmenix.android_new_energy_car.activity.SettingActivity;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.WalletResultInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.DecorationImageUtil;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

/**
 * 我
 */
public class MineFragment extends BaseFinalFragment implements View.OnClickListener {

	private LinearLayout certificateLilayout;
	private LinearLayout rechageLilayout;
	private LinearLayout myCarLilayout;
	private LinearLayout settingLilayout;
	private LinearLayout headLilayout;
	private ImageView headImagv;
	private TextView phoneTxt;
	private TextView acctMoneyTxt;
	private TextView pointTxt;
	private TextView couponNumTxt;
	private TextView certificateVerifyTxt;
	private LinearLayout acctMoneyLilayout;
	private TextView frozenMoneyTxt;
	
	private LinearLayout notificationMessageLilayout;
	private LinearLayout quitLilayout;
	private LinearLayout acctPointLilayout;
	private LinearLayout microEnergyLilayout;// 微能源
	
	/**
	 * Left empty: this page keeps no saved state of its own.
	 */
	@Override
	public void getsavedInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		return inflater.inflate(R.layout.fragment_mine2, null);
	}

	@Override
	public void initComponent(View view) {
		microEnergyLilayout = (LinearLayout) view.findViewById(R.id.micro_energy);
		headLilayout = (LinearLayout) view.findViewById(R.id.mine_head_lilayout);
		certificateLilayout = (LinearLayout) view.findViewById(R.id.mine_certificate_lilayout);
		rechageLilayout = (LinearLayout) view.findViewById(R.id.mine_recharge_lilayout);
		myCarLilayout = (LinearLayout) view.findViewById(R.id.mine_my_car_lilayout);
		settingLilayout = (LinearLayout) view.findViewById(R.id.mine_setting_lilayout);
		acctMoneyLilayout = (LinearLayout) view.findViewById(R.id.mine_acct_money_lilayout);
		notificationMessageLilayout=(LinearLayout) view.findViewById(R.id.notification_message);
		phoneTxt = (TextView) view.findViewById(R.id.mine_phone_txt);
		acctMoneyTxt = (TextView) view.findViewById(R.id.mine_acct_money_txt);
		pointTxt = (TextView) view.findViewById(R.id.mine_point_txt);
		couponNumTxt = (TextView) view.findViewById(R.id.mine_coupon_num_txt);
		headImagv = (ImageView) view.findViewById(R.id.mine_head_imagv);
		frozenMoneyTxt = (TextView) view.findViewById(R.id.mine_acct_frozen_money_txt);
		certificateVerifyTxt = (TextView) view.findViewById(R.id.mine_certificate_verify_txt);
		
		// The lookup id here is the same constant that onClick uses to recognise the logout row,
		// so the two must stay in step.
		quitLilayout= (LinearLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_title_tip);
		acctPointLilayout = (LinearLayout) view.findViewById(R.id.mine_acct_point_lilayout);
		
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		headLilayout.setOnClickListener(this);
		certificateLilayout.setOnClickListener(this);
		rechageLilayout.setOnClickListener(this);
		myCarLilayout.setOnClickListener(this);
		settingLilayout.setOnClickListener(this);
		headImagv.setOnClickListener(this);
		acctMoneyLilayout.setOnClickListener(this);
		notificationMessageLilayout.setOnClickListener(this);
		quitLilayout.setOnClickListener(this);
		acctPointLilayout.setOnClickListener(this);
		microEnergyLilayout.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
	}

	/**
	 * Runs on the thread whose Looper it was created on. It receives results from the
	 * PublicService calls in query and onActivityResult.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Wallet result: msg.obj is cast to WalletResultInfo, so a message with this code and
			// any other object type throws ClassCastException.
			case 1003:
				WalletResultInfo resultInfo1 = (WalletResultInfo) msg.obj;
				refreshUI(resultInfo1);
				break;
			// Message text shown as an alert through MainActivity. It is skipped when the fragment
			// is detached, since getActivity() is then null.
			case 1:
				String id = (String) msg.obj;
				if (getActivity() != null) {
					((MainActivity)getActivity()).showAlerDialog("提示",id,null);
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// Stays null for cases that launch nothing or launch on their own, so the shared
		// start_Activity call at the end runs only when a case set it.
		Intent it = null;
		switch (v.getId()) {
		// 注销
		case com.baidu.navisdk.R.string.nsdk_string_rg_nav_title_tip:
			// Logout happens only after confirmation. The callback clears the static login state,
			// sets MainActivity.isStopAutoLogin so auto-login does not sign the user back in, and
			// then returns to MainActivity.
			showAlerDialog("温馨提示", "是否退出", new PromptDialog.OnClickListener() {

				@Override
				public void onClick(Dialog dialog, int which) {
						JdaApplication.isLogin = false;
						JdaApplication.acctResultInfo = null;
						Log.e("Long", "退出");
						dialog.dismiss();
						MainActivity.isStopAutoLogin = true;// 设置标志位，退出登录了
						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						startActivity(intent);
					
				}
			}, null);
			break;
		case R.id.mine_head_imagv:
			it = new Intent(getActivity(), PersonMsgActivity.class);
			break;
		case R.id.mine_acct_money_lilayout:
			it = new Intent(getActivity(), MyAcctMoneyActivity.class);
			break;
		case R.id.mine_head_lilayout:
			it = new Intent(getActivity(), PersonMsgActivity.class);
			break;
		// Launched for a result with request code 0, which onActivityResult uses to refresh user
		// info. It leaves it null so the page is not opened twice.
		case R.id.mine_certificate_lilayout:
			Intent intent = new Intent(getActivity(), CertificateActivity.class);
			start_ActivityForResult(intent, 0);
			break;
		case R.id.mine_my_car_lilayout:
			it = new Intent(getActivity(), MyCarActivity.class);
			break;
		case R.id.mine_recharge_lilayout:
			it = new Intent(getActivity(), WXPayEntryActivity.class);
			// The isRecharge extra tells WXPayEntryActivity to open in recharge mode.
			it.putExtra("isRecharge", true);
			break;
		case R.id.notification_message:
			it = new Intent(getActivity(), MsgActivity.class);
			break;
		case R.id.mine_setting_lilayout:
			it = new Intent(getActivity(), SettingActivity.class);
			break;
			
		case R.id.mine_acct_point_lilayout:
			it = new Intent(getActivity(),MyPointActivity.class);
			break;
		case R.id.micro_energy:// 微能源
			it = new Intent(getActivity(),MicroEnergyActivity.class);
			break;
		default:
			break;
		}
		if (it != null) {
			start_Activity(it);
		}
	}

	/**
	 * 查询余额
	 */
	public void query() {
		PublicService.queryWallet(getActivity(), handler);
	
	}
	
	private boolean isQueryWallet;

	/**
	 * 刷新界面
	 * 
	 * @param resultInfo
	 */
	private void refreshUI(WalletResultInfo resultInfo) {
		// Set on the first successful wallet result and never cleared here, so isQueryWallet()
		// reports whether any result has been shown.
		isQueryWallet = true;
		String mobile = resultInfo.getMobile();
		// Masks the middle of the number, keeping the first and last three characters. For
		// example, 13812345678 becomes 138*****678. A mobile value shorter than 3 characters makes
		// substring throw StringIndexOutOfBoundsException.
		String head = mobile.substring(0, 3);
		String tail = mobile.substring(mobile.length() - 3, mobile.length());
		mobile = head + "*****" + tail;
		phoneTxt.setText(mobile);
		acctMoneyTxt.setText(resultInfo.gettBalance());
		pointTxt.setText(resultInfo.getPoints());
		couponNumTxt.setText(resultInfo.getCouponNum());
		frozenMoneyTxt.setText(resultInfo.getFrozenBal());
		String status = resultInfo.getRentCertStatus();
		// A null status only clears the text and leaves the visibility as it was. The four known
		// codes also copy the status into JdaApplication.userResultInfo.
		if (status == null) {
			certificateVerifyTxt.setText("");
		} else if (status.equals("01")) {
			JdaApplication.userResultInfo.setRentCertStatus(status);
			certificateVerifyTxt.setText("未验证");
			certificateVerifyTxt.setVisibility(View.VISIBLE);
		} else if (status.equals("02")) {
			JdaApplication.userResultInfo.setRentCertStatus(status);
			certificateVerifyTxt.setText("待审核");//待认证
			certificateVerifyTxt.setVisibility(View.VISIBLE);
		} else if (status.equals("03")) {
			JdaApplication.userResultInfo.setRentCertStatus(status);
			certificateVerifyTxt.setVisibility(View.INVISIBLE);
		} else if (status.equals("04")) {
			JdaApplication.userResultInfo.setRentCertStatus(status);
			certificateVerifyTxt.setText("审核未通过");
			certificateVerifyTxt.setVisibility(View.VISIBLE);
		} else {
			certificateVerifyTxt.setText("");
			certificateVerifyTxt.setVisibility(View.INVISIBLE);
		}

	}

	public boolean isQueryWallet() {
		return isQueryWallet;
	}

	/**
	 * Does nothing until account info is loaded. The URL is the download base followed by
	 * headImgUrl, then "&" and fileName.
	 */
	public void downLoadPhoto() {
		if (JdaApplication.acctResultInfo != null) {
			String url = Content.URLDOWNLOADIMAGE
					+ JdaApplication.acctResultInfo.getHeadImgUrl()
					+ "&"
					+ JdaApplication.acctResultInfo.getFileName();
			LogUtil.e("url:" + url);
			ImageUtil.asyncImageLoad(headImagv, url, Content.SDCARDIMAGE,
					new ImageLoadSuccessListener() {

						@Override
						public void onLoadSuccess(Uri uri) {
							// Decodes the cached file from the URI path. A null bitmap (unreadable
							// file) leaves the current image in place.
							Bitmap bitmap = BitmapFactory
									.decodeFile(uri.getPath());
							if (bitmap != null) {
								// Displays a rounded-corner bitmap made from the decoded image
								// with a radius of 2.0, then recycles the decoded bitmap.
								headImagv.setImageBitmap(DecorationImageUtil
										.toRoundCorner(bitmap, 2.0F));
								bitmap.recycle();
							}
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// -1 is Activity.RESULT_OK. User info is requested again only after
			// CertificateActivity succeeds and account info exists, so the certificate status can
			// change.
			if (resultCode == -1 && JdaApplication.acctResultInfo != null) {
				PublicService.queryUserInfo(getActivity(), handler,
						JdaApplication.acctResultInfo.getMobile());
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Requests the wallet only when account info exists, so a logged-out page sends no request.
	 */
	public void refresh(){
		if(JdaApplication.acctResultInfo!=null){
			query();
		}
	}
}
