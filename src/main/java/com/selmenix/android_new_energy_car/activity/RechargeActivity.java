/*
 * Lets the user enter a recharge amount, choose Alipay, WeChat or union pay, and start the
 * payment. Tapping a method row records the choice in whatType and moves the selection image. The
 * next-step button calls pay, which fills the shared Recharge object with the amount, the account
 * mobile and a channel code. It then sends that object through PayService with a reply code.
 * Replies arrive on handler: an Alipay reply runs PayTask on a worker thread whose result reaches
 * mHandler, and a WeChat reply becomes a PayReq sent through api.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selmenix.android.autocar.R;
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.PayResult;
import com.selmenix.android_new_energy_car.domain.Recharge;
import com.selmenix.android_new_energy_car.service.PayService;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 充值
 * 
 */
public class RechargeActivity extends BaseFinalActivity implements
		OnClickListener {

	/**
	 * These three codes are the values whatType can hold. whatType starts at the Alipay code, so
	 * pressing next-step before tapping any row takes the Alipay path.
	 */
	private final int typeAlipay = 1;
	private final int typeWeChat = 2;
	private final int typeUnionPay = 3;
	private int whatType = typeAlipay;

	private RelativeLayout alipayRelayout;

	private RelativeLayout weChatRelayout;

	private RelativeLayout unionpayRelayout;

	private ImageView alipayImgv;

	private ImageView weChatImgv;

	private ImageView unionPayImgv;

	private Button nextStepBtn;
	// 充值金额
	private EditText czje;

	/**
	 * Created with no Looper argument in a field initializer, so it is bound to the main thread
	 * that constructs the activity. toResult's worker thread posts here, so the toasts and the
	 * screen switch run on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((String) msg.obj);
				Log.e("Long", "支付返回：" + payResult);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(RechargeActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(RechargeActivity.this,
							PayEndActivity.class);
					intent.putExtra("money", "" + czje.getText().toString());
					start_Activity(intent);
					finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(RechargeActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(RechargeActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}

	};

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private IWXAPI api;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

		// sendPayReq sends through this instance, so it must exist before any WeChat reply reaches
		// handler.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_recharge);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		alipayRelayout = (RelativeLayout) findViewById(R.id.recharge_alipay_relayout);
		weChatRelayout = (RelativeLayout) findViewById(R.id.recharge_wechat_relayout);
		unionpayRelayout = (RelativeLayout) findViewById(R.id.recharge_unionpay_relayout);
		alipayImgv = (ImageView) findViewById(R.id.recharge_alipay_imgv);
		weChatImgv = (ImageView) findViewById(R.id.recharge_wechat_imgv);
		unionPayImgv = (ImageView) findViewById(R.id.recharge_unionpay_imgv);
		nextStepBtn = (Button) findViewById(R.id.recharge_next_step_btn);
		czje = (EditText) findViewById(R.id.czje);

	}

	@Override
	public void initData() {
		setTitle("充值");
	}

	@Override
	public void setListener() {
		alipayRelayout.setOnClickListener(this);
		weChatRelayout.setOnClickListener(this);
		unionpayRelayout.setOnClickListener(this);
		nextStepBtn.setOnClickListener(this);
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
	public void onClick(View v) {
		switch (v.getId()) {
		// Each row stores its method in whatType and passes its index (0, 1, 2) to chageStatus to
		// move the selection image.
		case R.id.recharge_alipay_relayout:
			chageStatus(0);
			whatType = typeAlipay;
			break;
		case R.id.recharge_wechat_relayout:
			whatType = typeWeChat;
			chageStatus(1);
			break;
		case R.id.recharge_unionpay_relayout:
			whatType = typeUnionPay;
			chageStatus(2);
			break;
		case R.id.recharge_next_step_btn:
			pay();
			break;

		default:
			break;
		}
	}

	private void pay() {

		switch (whatType) {
		case typeAlipay:
			ailePay();
			break;
		case typeWeChat:
			weChatPay();
			break;
		case typeUnionPay:

			break;
		default:
			break;
		}

	}

	@Override
	public void submit() {

	}

	/**
	 * One Recharge is reused across attempts. Each attempt overwrites amount, mobile and channel,
	 * but only the Alipay path sets appNO, so a WeChat attempt after an Alipay one still carries
	 * that empty appNO.
	 */
	private Recharge recharge = new Recharge();;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * Copies the server's prepay fields, read by the keys "partnerid", "prepayid", "noncestr",
	 * "timestamp", "package" and "sign", into a PayReq and sends it through api.
	 */
	private void sendPayReq(Map<String, String> map) {
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = map.get("partnerid");
		req.prepayId = map.get("prepayid");
		req.nonceStr = map.get("noncestr");
		req.timeStamp = map.get("timestamp");
		req.packageValue = map.get("package");
		req.sign = map.get("sign");

		api.sendReq(req);

	}

	private void weChatPay() {
		// mobile stays null when no account info is loaded, and the amount is sent as the raw
		// field text, empty included. Reply code 5 routes the answer to handler's WeChat branch.
		String mobile = null;
		if (JdaApplication.acctResultInfo != null) {
			mobile = JdaApplication.acctResultInfo.getMobile();
		}
		recharge.setInExpAmount(czje.getText().toString());
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("03");
		PayService.weChatRecharge(this, handler, recharge, 5);
	}

	private void ailePay() {
		// Same preparation as weChatPay, but with channel "01", an empty appNO and reply code 0,
		// which handler routes to toResult.
		String mobile = null;
		if (JdaApplication.acctResultInfo != null) {
			mobile = JdaApplication.acctResultInfo.getMobile();
		}
		recharge.setInExpAmount(czje.getText().toString());
		recharge.setAppNO("");
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("01");
		PayService.recharge(this, handler, recharge, 0);
	}

	/**
	 * Receives PayService replies under the codes passed by ailePay (0) and weChatPay (5). Code 1
	 * carries an error text shown in a dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 支付宝充值返回
				Recharge resultInfo = (Recharge) msg.obj;
				toResult(resultInfo);
				break;
			case 1:
				String resultStrN1 = (String) msg.obj;
				showAlerDialog("提示", resultStrN1, null);
				break;
			case 5:// 微信充值返回
				Recharge resultInfo1 = (Recharge) msg.obj;
				// orderParams is JSON; parsing it gives the map whose keys sendPayReq reads.
				String orderParams = resultInfo1.getOrderParams();
				Map<String, String> parseJsonToMap = WXPayEntryActivity
						.parseJsonToMap(orderParams);
				Log.e("Long", "parseJsonToMap:"+parseJsonToMap);
				sendPayReq(parseJsonToMap);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The server's order string goes unchanged to PayTask.pay, which returns only when the Alipay
	 * flow ends. It therefore runs on a new thread, and its result string is posted to mHandler as
	 * SDK_PAY_FLAG.
	 */
	private void toResult(Recharge resultInfo) {
		final String payInfo = resultInfo.getOrderParams();
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(RechargeActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				Log.e("Long", "支付宝返回：" + result);
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Resets all three indicator images to the same drawable, then gives only the image at index
	 * (0 Alipay, 1 WeChat, 2 union pay) the other drawable. Any other index leaves all three
	 * reset.
	 */
	public void chageStatus(int index) {
		Log.e("Long", "index:" + index);
		alipayImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_up);
		weChatImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_up);
		unionPayImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_up);
		switch (index) {
		case 0:
			alipayImgv
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_unselected);
			break;
		case 1:
			weChatImgv
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_unselected);
			break;
		case 2:
			unionPayImgv
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_unselected);
			break;

		default:
			break;
		}

	}
}
