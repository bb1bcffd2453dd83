/*
 * Runs a payment screen in two modes: topping up the account, or paying an order with points,
 * account balance, Alipay or WeChat Pay. onBeforeInit picks the mode from the launch extras,
 * initComponent binds the views for that mode, and initData asks for the account balance, which
 * returns on handler as what=3. Pressing pay sends a prepay order (what=4); a verify flag of "01"
 * leads to toDeal, which starts the chosen channel. Alipay runs PayTask on a worker thread and
 * posts to mHandler, while WeChat params arrive as what=5 and the result comes back through
 * onResp. whatType, openPoi, points, freeBal, money and the numeric text in several views are
 * shared by all these steps.
 */
package com.selmenix.android.autocar.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.activity.BaseFinalActivity;
import com.selmenix.android_new_energy_car.activity.ChargeOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ClusterOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.LookForPayPswPhoneActivity;
import com.selmenix.android_new_energy_car.activity.OrderDetailActivity;
import com.selmenix.android_new_energy_car.activity.PayEndActivity;
import com.selmenix.android_new_energy_car.activity.RegisterActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AcctBalance;
import com.selmenix.android_new_energy_car.domain.PayResult;
import com.selmenix.android_new_energy_car.domain.PrepayOrder;
import com.selmenix.android_new_energy_car.domain.PrepayOrderListItem;
import com.selmenix.android_new_energy_car.domain.Recharge;
import com.selmenix.android_new_energy_car.service.PayService;
import com.selmenix.android_new_energy_car.service.QryService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Also the WeChat SDK callback target: api.handleIntent routes incoming WeChat intents to onReq
 * and onResp on this instance.
 */
public class WXPayEntryActivity extends BaseFinalActivity implements View.OnClickListener,IWXAPIEventHandler{
	
	
	/**
	 * The what code for an Alipay result that the pay thread in toResult(Recharge) posts to
	 * mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;  
	private static final int SDK_CHECK_FLAG = 2; 
	private RelativeLayout payMain;
	private LinearLayout rechargeMain;
	private EditText czje;
	/**
	 * Read from the "show" extra in order mode. When true, initData shows the message layout.
	 */
	private boolean showTip = false;
	private LinearLayout msgLilayout;
	private TextView serialNumTxt;
	private TextView moneyTxt;
	private LinearLayout acctRelayout ;//账户余额途径
	private RelativeLayout alipayRelayout;//支付宝途径
	private RelativeLayout weChatRelayout;//微信途径
	private RelativeLayout unionpayRelayout;//银联途径
	private RelativeLayout pointMainView;//点击勾选积分抵扣界面
	private LinearLayout payByPointRel;
	private LinearLayout otherPay;
	private ImageView acctImgv;
	private ImageView alipayImgv;
	private ImageView weChatImgv;
	private ImageView unionPayImgv;
	private ImageView openPoints;
	private TextView ableMoney;//可用余额
	private TextView ablePoints;//可用积分
	private EditText pointNumber;//使用积分
	private TextView pointMoney;//抵扣金额
	private TextView ssfy;
	private Button payBtn;//立即支付
	private Button nextBtn;//下一步
	private String appNO;//传过来的订单号
	private String money;//传过来的钱数
	private String flag;//订单类型标识
	private PopupWindow popupInputPassWord;
	EditText popPassword;
	/**
	 * The values -1 to 3 of these type codes are repeated as literal cases in chageStatus, so the
	 * two must change together.
	 */
	private final int typeDefault = -1;
	private final int typeAcct = 0;
	private final int typeAlipay = 1;
	private final int typeWeChat = 2;
	private final int typeUnionPay = 3;
	/**
	 * Reset to typeDefault each time opearSelectView runs or points are toggled, so a channel
	 * choice only lasts until the next change to the points.
	 */
	private int whatType = typeDefault;//支付方式
	private boolean isRecharge = false;// 是否充值
	
	private IWXAPI api;

	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	
	/**
	 * One Recharge is shared by all four request builders, so a field that a builder does not set
	 * keeps the value from an earlier request.
	 */
	private Recharge recharge = new Recharge();
	/**
	 * Built while the activity is constructed on the main thread, so messages from the pay worker
	 * thread are handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// A top-up reports the amount typed in czje, while an order payment goes
					// through operation, which reports the payable amount in ssfy.
					if (isRecharge) {// 如果是充值页面
						Intent intent= new Intent(WXPayEntryActivity.this, PayEndActivity.class);
						intent.putExtra("money", ""+czje.getText().toString());
						start_Activity(intent);
						finish();
					} else {
						Toast.makeText(WXPayEntryActivity.this, "支付成功",
								Toast.LENGTH_SHORT).show();
						operation();
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WXPayEntryActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(WXPayEntryActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			// Shows the check result as a toast.
			case SDK_CHECK_FLAG: {
				Toast.makeText(WXPayEntryActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	
	/**
	 * Receives service results. The what values match the last argument given to PayService,
	 * QryService and UploadServices in this class: 0 is an Alipay order string, 3 is the balance,
	 * 4 is the prepay outcome and 5 is the WeChat order params; 1 shows the text as a prompt.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 0:
				Recharge resultInfo = (Recharge) msg.obj;
				toResult(resultInfo);
				break;
				
			case 1:
				String data = (String) msg.obj;
				showAlerDialog("提示", data, null);
				break;
				
			case 3:
				AcctBalance acctBalance = (AcctBalance) msg.obj;
				toResult(acctBalance);
				break;
			case 4:
				PrepayOrder prepayOrder = (PrepayOrder) msg.obj;
				String verifyFlag = prepayOrder.getVerifyFlag();
				// Only "01" moves on to a channel payment. Every other flag ends here with a
				// toast.
				if(verifyFlag.equals("01")) {//订单发起成功
					toDeal();
				}else if(verifyFlag.equals("04")){ //密码不正确
					Toast.makeText(WXPayEntryActivity.this, "支付密码不正确", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(WXPayEntryActivity.this, "提交订支付申请失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				Recharge resultInfo2 = (Recharge) msg.obj;
				String orderParams2 = resultInfo2.getOrderParams();
				// orderParams holds JSON, and sendPayReq reads its keys partnerid, prepayid,
				// noncestr, timestamp, package and sign.
				Map<String, String> parseJsonToMap = parseJsonToMap(orderParams2);
				 Log.e("Long","parseJsonToMap:"+parseJsonToMap);
				sendPayReq(parseJsonToMap);
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * Opens the result screen with the order number, the amount actually paid (ssfy) and the order
	 * flag. finish removes this screen from the back stack.
	 */
	private void operation(){
		Intent intent= new Intent(WXPayEntryActivity.this, PayEndActivity.class);
		intent.putExtra("appNO", ""+appNO);
		intent.putExtra("money", ""+ssfy.getText().toString());
		intent.putExtra("flag", ""+flag);
		start_Activity(intent);
		finish();
	}
	/**
	 * When WeChat delivers a result to a running instance, the intent must be stored and handed to
	 * the SDK here, or onResp is never called.
	 */
	@Override  
	protected void onNewIntent(Intent intent) {  
		super.onNewIntent(intent);  

		setIntent(intent);  
		api.handleIntent(intent, this);  
	}
	/**
	 * Runs after the server accepts the prepay order. Points-only and balance payments have no
	 * further step and go straight to the result screen. Alipay and WeChat start a channel payment
	 * for the remaining amount in ssfy, and union pay does nothing.
	 */
	private void toDeal(){
		 
		switch (whatType) {
		case typeDefault:
			operation();
			break;
		case typeAcct:
			operation();
			break;
		case typeAlipay:
			String money2 = ssfy.getText().toString();
			aliPay(money2);
			break;
		case typeWeChat:
			// Registers the same app id that was used to create api and that is set on each
			// PayReq.
			api.registerApp("YOUR_WECHAT_APP_ID"); //将appId注册到微信
			boolean isPaySupported = api.getWXAppSupportAPI()>= 0x22000001;//判断微信版本是否支持微信支付
			if (isPaySupported) {
				String money = ssfy.getText().toString();
				weChatPay(money);
			}else {
				showAlerDialog("温馨提示", "您的微信版本不支持微信支付", null);
			}
			break;
		case typeUnionPay:
			break;

		default:
			break;
		}
	}
	
	/**
	 * Stores the balance and points, then displays them with "0" for an empty value. It pre-fills
	 * the points field with the smaller of the available points and the bill in points, at 100
	 * points per unit. For example, a bill of 12.50 with 800 points fills 800 (8.00), and with
	 * 2000 points it fills 1250 (12.50). Each setText on pointNumber also fires the TextWatcher.
	 */
	private void toResult(AcctBalance acctBalance){
		freeBal = acctBalance.getFreeBal();
		points = acctBalance.getPoints();
		if (freeBal!=null&&!freeBal.equals("")) {
			ableMoney.setText(""+freeBal);
		}else{
			ableMoney.setText("0");
		}
		if (points!=null&&!points.equals("")) {
			ablePoints.setText(""+points);
		}else{
			ablePoints.setText("0");
		}
		if (points!=null&&!points.equals("")) {
			long poi = Long.valueOf(points);
			double appMoney = Double.valueOf(money);
			// The bill is compared in points, so money must already be a numeric string set by
			// onBeforeInit.
			if((appMoney*100) > poi){
				pointNumber.setText(""+poi);
				PointChangeMoney();
				opearAbleSelect();
				opearSelectView();
			}else{
				pointNumber.setText(""+(long)(appMoney*100));
				PointChangeMoney();
				opearAbleSelect();
				opearSelectView();
			}
		}else{
			pointNumber.setText("0");
			PointChangeMoney();
			opearAbleSelect();
			opearSelectView();
		}
		// This must run after the points are filled so that ssfy reflects the deduction.
		setPayMoney();
	}
	
	/**
	 * If points are on and the deduction covers the whole bill, the balance row and other channels
	 * are hidden. For example, a bill of 12.50 and a deduction of 12.50 hide them. In every case
	 * the channel choice is cleared, so the user must pick again.
	 */
	private void opearSelectView(){
		String moneyString = moneyTxt.getText().toString();
		String pointMoneyString = pointMoney.getText().toString();
		double moneyD = Double.valueOf(moneyString);
		double pointMoneyD = Double.valueOf(pointMoneyString);
		Log.e("Long", "账单金额："+moneyD);
		Log.e("Long", "积分抵扣金额："+pointMoneyD);
		Log.e("Long", "openPio"+openPoi);
		if (openPoi) {
			if (pointMoneyD >= moneyD) {
				acctRelayout.setVisibility(View.GONE);
				otherPay.setVisibility(View.GONE);
			}else {
				acctRelayout.setVisibility(View.VISIBLE);
				otherPay.setVisibility(View.VISIBLE);
			}
			whatType = typeDefault;
			chageStatus(whatType);
		}else {
			acctRelayout.setVisibility(View.VISIBLE);
			otherPay.setVisibility(View.VISIBLE);
			whatType = typeDefault;
			chageStatus(whatType);
		}
	}
	/**
	 * json字符串转map对象
	 * 
	 * @param obj
	 * @return
	 */
	public static Map<String, String> parseJsonToMap(String obj) {
		JsonParser jsonObject = new JsonParser();
		JsonElement jsonelement = jsonObject.parse(obj);// 1、首先用JsonParser解析字符串变成树结构
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
				.generateNonExecutableJson().create();
		// 字符串转化为Map<String,String>
		Map<String, String> map_json = gson.fromJson(jsonelement, Map.class);// 调用gson中fromJson
		return map_json;
	}
	//检查积分是否够抵扣
	private boolean checkPointAble(){
		boolean is = false;
		if(openPoi){
			if (!(money==null)&&!(points==null)&&!money.equals("")&&!points.equals("")) {
				String moneyString = money;
				String pointMoneyString = pointMoney.getText().toString();
				Log.e("Long","money:"+money);
				Log.e("Long","pointMoneyString:"+pointMoneyString);
				double moneyD= Double.valueOf(moneyString);
				double pointMoneyD = Double.valueOf(pointMoneyString);
				if (pointMoneyD < moneyD) {
				}else{
					is = true;
				}
			}
		}
		return is;
	}
	//检查余额（加积分）是否够抵扣
	private boolean checkAccMonAble(){
		boolean is = false;
		
			String moneyString = moneyTxt.getText().toString();
			String pointMoneyString = pointMoney.getText().toString();
			String ableMoneyString = ableMoney.getText().toString();
			double moneyD= Double.valueOf(moneyString);
			double pointMoneyD = Double.valueOf(pointMoneyString);
			double ableMoneyStringD = Double.valueOf(ableMoneyString);
			double result = 0.0;
			if(openPoi){
				result = pointMoneyD + ableMoneyStringD; 
			}else{
				result = ableMoneyStringD;
			}
			if (!(result <moneyD)) {
				is = true;
			}
		return is;
	}
	/**
	 * Shows the balance row's selection image only when the balance can cover the bill.
	 */
	private void opearAbleSelect(){
		if(checkAccMonAble()){
			acctImgv.setVisibility(View.VISIBLE);
		}else{
			acctImgv.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * payInfo is the Alipay order string from the server. PayTask.pay blocks until the user
	 * finishes in the Alipay UI, so it runs on a new thread and hands the raw result to mHandler.
	 */
	private void toResult(Recharge resultInfo){
		final String payInfo = resultInfo.getOrderParams();
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WXPayEntryActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				Log.e("Long","支付宝返回："+result);
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onBeforeInit(Bundle arg0) {
		// With no explicit flag, the screen is in top-up mode exactly when there is no "money"
		// extra.
		isRecharge = getIntent().getBooleanExtra("isRecharge",
				!getIntent().hasExtra("money"));
		if (!isRecharge) {
			flag = getIntent().getStringExtra("flag");
			appNO = getIntent().getStringExtra("appNO");
			money = getIntent().getStringExtra("money");
			showTip = getIntent().getBooleanExtra("show", false);
			// Order mode needs "money" to be numeric, or this throws. It is normalised to two
			// decimals, for example "12.5" becomes "12.50", and the later string comparisons in
			// checkType depend on that.
			double moneyD = Double.valueOf(money);
			DecimalFormat df = new DecimalFormat("#0.00");
			money = df.format(moneyD);
		}
		// api is used later by onNewIntent, toDeal and sendPayReq. Calling handleIntent here lets
		// a WeChat result that launches the activity reach onResp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_pay_center);
	}

	@Override
	public void initComponent(Bundle arg0) {
		payMain = (RelativeLayout) findViewById(R.id.pay_main);
		rechargeMain = (LinearLayout) findViewById(R.id.recharge_main);
		msgLilayout = (LinearLayout) findViewById(R.id.pay_center_msg_lilayout);
		payBtn = (Button) findViewById(R.id.pay_center_pay_btn);
		serialNumTxt = (TextView) findViewById(R.id.pay_center_serial_num_txt);
		moneyTxt = (TextView) findViewById(R.id.pay_center_money_num_txt);
		
		// The two modes use different view ids for the channel rows, so onClick has a separate
		// case for each set.
		if(isRecharge){
			Log.e("Long", "++++");
			acctRelayout = (LinearLayout) findViewById(R.id.pay_center_acct_relayout);
			alipayRelayout = (RelativeLayout) findViewById(R.id.recharge_ali_pay);
			weChatRelayout = (RelativeLayout) findViewById(R.id.recharge_wechat_pay);
			unionpayRelayout = (RelativeLayout) findViewById(R.id.recharge_union_pay);
			acctImgv = (ImageView) findViewById(R.id.pay_center_acct_imgv);
			alipayImgv = (ImageView) findViewById(R.id.ali_imgv);
			weChatImgv = (ImageView) findViewById(R.id.wechat_imgv);
			unionPayImgv = (ImageView) findViewById(R.id.union_pay_imv);
		}else{
			acctRelayout = (LinearLayout) findViewById(R.id.pay_center_acct_relayout);
			alipayRelayout = (RelativeLayout) findViewById(R.id.recharge_alipay_relayout);
			weChatRelayout = (RelativeLayout) findViewById(R.id.recharge_wechat_relayout);
			unionpayRelayout = (RelativeLayout) findViewById(R.id.recharge_unionpay_relayout);
			acctImgv = (ImageView) findViewById(R.id.pay_center_acct_imgv);
			alipayImgv = (ImageView) findViewById(R.id.recharge_alipay_imgv);
			weChatImgv = (ImageView) findViewById(R.id.recharge_wechat_imgv);
			unionPayImgv = (ImageView) findViewById(R.id.recharge_unionpay_imgv);
		}
		nextBtn = (Button) findViewById(R.id.recharge_next_step_btn);
		czje = (EditText) findViewById(R.id.czje);
		
		ableMoney = (TextView) findViewById(R.id.able_money);
		ablePoints = (TextView) findViewById(R.id.able_points);
		openPoints = (ImageView) findViewById(R.id.open_points);
		pointNumber = (EditText) findViewById(R.id.point_number);
		pointMoney = (TextView) findViewById(R.id.point_money);
		pointMainView = (RelativeLayout) findViewById(R.id.point_main_view);
		otherPay = (LinearLayout) findViewById(R.id.other_pay);
		
		ssfy = (TextView) findViewById(R.id.ssfy);
	}

	@Override
	public void initData() {
		// Top-up mode shows only the recharge layout and skips the balance query.
		if (isRecharge) {
			setTitle("充值");
			payMain.setVisibility(View.GONE);
			rechargeMain.setVisibility(View.VISIBLE);
		} else {
			setTitle("支付中心");
			getHomeBtn().setText("暂不支付");
			getHomeBtn().setOnClickListener(this);
			getHomeBtn().setBackgroundDrawable(null);
			getHomeBtn().setVisibility(View.VISIBLE);
			serialNumTxt.setText(appNO);
			moneyTxt.setText(money);
			
			if("10001".equals(flag)||"10002".equals(flag)||"10003".equals(flag)){
				
			}else if("10004".equals(flag)){
				
			}
			if (showTip) {
				msgLilayout.setVisibility(View.VISIBLE);
			}
			// The balance row and other channels stay hidden until the balance reply (what=3) runs
			// opearSelectView, which shows them again.
			chageStatus(whatType);
			qryAcctBalance();
			acctRelayout.setVisibility(View.GONE);
			otherPay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * acctResultInfo must be non-null here. The reply arrives on handler as what=3.
	 */
	private void qryAcctBalance(){
		AcctBalance acctBalance = new AcctBalance();
		acctBalance.setMobile(""+JdaApplication.acctResultInfo.getMobile());
		QryService.qryAcctBalance(this, handler, acctBalance, 3);
	}

	@Override
	public void setListener() {
		payBtn.setOnClickListener(this);
		acctRelayout.setOnClickListener(this);
		alipayRelayout.setOnClickListener(this);
		weChatRelayout.setOnClickListener(this);
		unionpayRelayout.setOnClickListener(this);
		openPoints.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		// Every change to the point count, including setText calls made in code, recomputes the
		// deduction, validates it, updates the options and refreshes the payable amount.
		pointNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field is replaced by "0". That setText runs this watcher once more, so
				// the parsing below never sees an empty string.
				if(pointNumber.getText().toString().equals("")){
					pointNumber.setText("0");
				}
				PointChangeMoney();
				checkText();
				opearAbleSelect();
				opearSelectView();
				setPayMoney();
			}
		});
	}
	
	/**
	 * Validates the entered points. If they exceed the available points, confirming the dialog
	 * sets the field to the bill in points when the deduction exceeds the bill, or else to the
	 * available points. For example, with a bill of 12.50, 800 available and 900 entered, the
	 * deduction is 9.00 < 12.50, so 800 is set. If the points are within the limit but the
	 * deduction exceeds the bill, the field is set to the bill in points, for example 2000 becomes
	 * 1250.
	 */
	private void checkText(){
		final int ablePoint = TextUtils.isEmpty(points) ? 0 : Integer.valueOf(points);
		String number = pointNumber.getText().toString();
		// Integer.valueOf throws for digits beyond the int range.
		int point = Integer.valueOf(number);
		String pointMoneyString = pointMoney.getText().toString();
		String moneyString = moneyTxt.getText().toString();
		// These locals hide the fields of the same name. The dialog callbacks use the values
		// captured at this moment.
		final double pointMoney = Double.valueOf(pointMoneyString);
		final double money = Double.valueOf(moneyString);
		if(point > ablePoint){
			showAlerDialog("温馨提示", "积分数超过可用积分", new PromptDialog.OnClickListener() {
				public void onClick(Dialog dialog, int which) {
					if(money < pointMoney){
						int setPoint  = (int)(money*100);
						pointNumber.setText(""+setPoint);
						opearAbleSelect();
						opearSelectView();
						setPayMoney();
						dialog.dismiss();
					}else{
						int setPoint  = ablePoint;
						pointNumber.setText(""+setPoint);
						opearAbleSelect();
						opearSelectView();
						setPayMoney();
						dialog.dismiss();
					}
				}
			});
		}else{
			if(money < pointMoney){
				showAlerDialog("温馨提示", "抵扣金额超过订单金额", new PromptDialog.OnClickListener() {
					public void onClick(Dialog dialog, int which) {
						int setPoint  = (int)(money*100);
						pointNumber.setText(""+setPoint);
						opearAbleSelect();
						opearSelectView();
						setPayMoney();
						dialog.dismiss();
					}
				});
			}
		}
	}
	/**
	 * Converts the point count to money at 100 points per unit, for example "1250" becomes
	 * "12.50". An empty field gives "0.00".
	 */
	private void PointChangeMoney(){
		//积分兑换成金额
		String number = pointNumber.getText().toString();
		double money = 0;
		if(!(number==null)&&!number.equals("")){
			money=Double.valueOf(number)/100.0;
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		String viewString = df.format(money);
		pointMoney.setText(viewString);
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
	
	/**
	 * Returns an order with the current appNO, the mobile number and an empty query list, whatever
	 * whatType is.
	 */
	private PrepayOrder getPrepay(){
		PrepayOrder prepayOrder = new PrepayOrder();
		prepayOrder.setAppNo(appNO);
		prepayOrder.setMobile(JdaApplication.acctResultInfo.getMobile());
		ArrayList<PrepayOrderListItem> list = new ArrayList<PrepayOrderListItem>();
		switch (whatType) {
		case typeDefault:
		case typeAcct:
		case typeAlipay:
			break;
		case typeWeChat:
			break;
		case typeUnionPay:
			break;

		default:
			break;
		}
		prepayOrder.setQuerylist(list);
		return prepayOrder;
	}
	
	/**
	 * With points on, leaving no channel selected is accepted only when the deduction text equals
	 * the bill text, for example "12.50" and "12.50", which works because both are formatted
	 * "#0.00". With points off, a channel must be chosen.
	 */
	private boolean checkType(){
		boolean is = false;
		String money = moneyTxt.getText().toString();
		String pMoney = pointMoney.getText().toString();
		if(openPoi){
			if(whatType == typeDefault && !pMoney.equals(money)){
				showAlerDialog("温馨提示", "请选择支付方式", null);
				return is;
			}
		}else if(whatType == typeDefault){
			showAlerDialog("温馨提示", "请选择支付方式", null);
			return is;
		}
		return true;
	}
	/**
	 * Top-up dispatch by selected channel. Union pay does nothing, and no selection shows a
	 * prompt.
	 */
	private void recharge(){
		switch (whatType) {
		case typeAlipay:
			ailRecharge();
			break;
		case typeWeChat:
			weChatPay();
			break;
		case typeUnionPay:
			
			break;

		default:
			showAlerDialog("温馨提示", "请选择充值方式", null);
			break;
		}
	}
	/**
	 * Sends the typed top-up amount with an empty order number and channel "01". The reply comes
	 * back as what=0 and goes to toResult(Recharge) for Alipay.
	 */
	private void ailRecharge(){
		String mobile = null;
		if (JdaApplication.acctResultInfo != null)
			mobile = JdaApplication.acctResultInfo.getMobile();
		recharge.setInExpAmount(czje.getText().toString());
		recharge.setAppNO("");
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("01");
		PayService.recharge(this, handler, recharge, 0);
	}
	/**
	 * Top-up over WeChat with channel "03". The reply comes back as what=5 and goes to sendPayReq.
	 * appNO is not set here, so the shared recharge keeps any earlier value.
	 */
	private void weChatPay() {
		String mobile = null;
		if (JdaApplication.acctResultInfo != null)
			mobile = JdaApplication.acctResultInfo.getMobile();
		recharge.setInExpAmount(czje.getText().toString());
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("03");
		PayService.weChatRecharge(WXPayEntryActivity.this, handler, recharge, 5);
	}
	/**
	 * One listener for the pay-center rows, the recharge rows, the points toggle and the buttons
	 * of the password popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_center_pay_btn:
			if(checkType()){
				pay();
			}
			break;
		case R.id.pay_center_acct_relayout:
			whatType = typeAcct;
			chageStatus(whatType);
			break;
		case R.id.recharge_alipay_relayout:
			whatType = typeAlipay;
			chageStatus(whatType);
			break;
		case R.id.recharge_wechat_relayout:
			whatType = typeWeChat;
			chageStatus(whatType);
			break;
		case R.id.recharge_unionpay_relayout:
			whatType = typeUnionPay;
			chageStatus(whatType);
			break;
		case R.id.recharge_ali_pay:
			whatType = typeAlipay;
			chageStatus(whatType);
			break;
		case R.id.recharge_wechat_pay:
			whatType = typeWeChat;
			chageStatus(whatType);
			break;
		case R.id.recharge_union_pay:
			whatType = typeUnionPay;
			chageStatus(whatType);
			break;
		case R.id.recharge_next_step_btn:
			recharge();
			break;
		// Confirm button of the password popup. The password is sent as the 16-character hash from
		// getMd5_16.
		case R.id.qr:
			if (popupInputPassWord != null) {
				PrepayOrder prepayOrder = new PrepayOrder();
				prepayOrder.setMobile(""+JdaApplication.acctResultInfo.getMobile());
				prepayOrder.setAppNo(""+appNO);
				String string = popPassword.getText().toString();
				if(string.equals("")){
					Toast.makeText(this, "支付密码为空", Toast.LENGTH_SHORT).show();
					break;
				}
				try {
					prepayOrder.setPayPassword(""+RegisterActivity.getMd5_16(string));
				} catch (NoSuchAlgorithmException e) {
					popupInputPassWord.dismiss();
					Toast.makeText(this, "密码格式有误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				
				ArrayList<PrepayOrderListItem> querylist = new ArrayList<PrepayOrderListItem>();
				
				PrepayOrderListItem prepayOrderListItem = new PrepayOrderListItem();
				// The points entry is always sent. When points are off, it carries "0".
				if(openPoi){
					prepayOrderListItem.setCurrencyType("0302");
					prepayOrderListItem.setPoints(pointNumber.getText().toString());
				}else{
					prepayOrderListItem.setCurrencyType("0302");
					prepayOrderListItem.setPoints("0");
				}
				
				querylist.add(prepayOrderListItem);
				
				PrepayOrderListItem prepayOrderListItem2 = new PrepayOrderListItem();
				prepayOrderListItem2.setCurrencyType("0201");
				
				querylist.add(prepayOrderListItem2);
				
				prepayOrder.setQuerylist(querylist);
				// The outcome arrives as what=4, which leads to toDeal for a balance payment.
				UploadServices.prepayOrder(this, handler, prepayOrder, 4);
				popupInputPassWord.dismiss();
			}
			break;
		case R.id.qx:
			if (popupInputPassWord != null) {
				popupInputPassWord.dismiss();
			}
			break;
		// Toggling points clears the channel choice. Turning them off zeroes the points and hides
		// the panel, and turning them on pre-fills them through setInitPoint. Each setText also
		// fires the TextWatcher.
		case R.id.open_points:
			whatType = typeDefault;
			chageStatus(whatType);
			if(openPoi){
				openPoi = false;
				openPoints.setImageResource(R.drawable.order_detail_close);
				pointNumber.setText("0");
				PointChangeMoney();
				opearAbleSelect();
				pointMainView.setVisibility(View.GONE);
				opearSelectView();
				setPayMoney();
			}else{
				openPoi = true;
				openPoints.setImageResource(R.drawable.order_detail_open);
				setInitPoint();
				PointChangeMoney();
				opearAbleSelect();
				pointMainView.setVisibility(View.VISIBLE);
				opearSelectView();
				setPayMoney();
			}
			break;
		// Both branches behave the same: they open the order details screen that matches flag
		// ("10001", "10003", or any other value) and finish. flag must be non-null here.
		case com.baidu.navisdk.R.string.nsdk_string_rg_no_gps:
			if (showTip) {
				Intent intent= new Intent();;
				if(flag.equals("10001")){
					intent.setClass(this, ChargeOrderDetailsActivity.class);
					intent.putExtra("appNo", appNO);
				}else if(flag.equals("10003")){
					intent.setClass(this, ClusterOrderDetailsActivity.class);
					intent.putExtra("appNo", appNO);
				}else{
					intent.setClass(this, OrderDetailActivity.class);
					intent.putExtra("appNo", appNO);
				}
				
				start_Activity(intent);
				finish();
			}else {
			
				Intent intent= new Intent();;
				if(flag.equals("10001")){
					intent.setClass(this, ChargeOrderDetailsActivity.class);
					intent.putExtra("appNo", appNO);
				}else if(flag.equals("10003")){
					intent.setClass(this, ClusterOrderDetailsActivity.class);
					intent.putExtra("appNo", appNO);
				}else{
					intent.setClass(this, OrderDetailActivity.class);
					intent.putExtra("appNo", appNO);
				}
				start_Activity(intent);
				finish();
			}
			break;
			
		// Opens the pay-password recovery screen on top without finishing this screen.
		case R.id.forget_psw:
			Intent i= new Intent();
			i.setClass(WXPayEntryActivity.this,LookForPayPswPhoneActivity.class);
			start_Activity(i);
			break;
		default:
			break;
		}
	}
	/**
	 * The payable amount is the bill minus the deduction, for example 30.00 - 12.00 = 18.00. With
	 * points off, it is the bill text. ssfy is the amount later used by toDeal and operation.
	 */
	private void setPayMoney(){
		if(openPoi){
			String moneyString = moneyTxt.getText().toString();
			String pointMoneyString = pointMoney.getText().toString();
			double money= Double.valueOf(moneyString);
			double pointMoney = Double.valueOf(pointMoneyString);
			double payMoney = money - pointMoney;
			DecimalFormat df = new DecimalFormat("#0.00");
			String viewString = df.format(payMoney);
			ssfy.setText(""+viewString);
		}else{
			String moneyString = moneyTxt.getText().toString();
			ssfy.setText(""+moneyString);
		}
	}
	/**
	 * Raw strings from the balance reply, set in toResult(AcctBalance). They stay null until that
	 * reply arrives.
	 */
	String freeBal;
	String points;
	private boolean openPoi = false;
	/**
	 * Does the same fill as toResult(AcctBalance), but leaves opearSelectView and setPayMoney to
	 * the caller, which is the open_points click.
	 */
	private void setInitPoint(){
		if (freeBal!=null&&!freeBal.equals("")) {
			ableMoney.setText(""+freeBal);
		}else{
			ableMoney.setText("0");
		}
		if (points!=null&&!points.equals("")) {
			ablePoints.setText(""+points);
		}else{
			ablePoints.setText("0");
		}
		if (points!=null&&!points.equals("")) {
			long poi = Long.valueOf(points);
			double appMoney = Double.valueOf(money);
			if((appMoney*100) > poi){
				pointNumber.setText(""+poi);
				PointChangeMoney();
				opearAbleSelect();
			}else{
				pointNumber.setText(""+(long)(appMoney*100));
				PointChangeMoney();
				opearAbleSelect();
			}
		}else{
			pointNumber.setText("0");
			PointChangeMoney();
			opearAbleSelect();
		}
	}
	TextView show;
	/**
	 * Builds and sends the prepay order for the chosen type. The balance type only opens the
	 * password popup, and the request is sent from the qr click. Union pay sets up the order but
	 * sends nothing.
	 */
	private void pay(){
		PrepayOrder prepayOrder = new PrepayOrder();
		prepayOrder.setMobile(""+JdaApplication.acctResultInfo.getMobile());
		prepayOrder.setAppNo(""+appNO);
		ArrayList<PrepayOrderListItem> querylist = new ArrayList<PrepayOrderListItem>();
	    switch (whatType) {
		case typeDefault:
			// Points-only payment: one points entry and no password.
			prepayOrder.setPayPassword("");
			PrepayOrderListItem item = new PrepayOrderListItem();
			item.setCurrencyType("0302");
			item.setPoints(pointNumber.getText().toString());
			
			querylist.add(item);
			prepayOrder.setQuerylist(querylist);
			UploadServices.prepayOrder(this, handler, prepayOrder, 4);
			break;
		case typeAcct:
			
			View view = getLayoutInflater().inflate(R.layout.pop_password,
					null);
			popPassword = (EditText) view.findViewById(R.id.password);
			TextView qx = (TextView) view.findViewById(R.id.qx);
			TextView qr = (TextView) view.findViewById(R.id.qr);
			TextView forGet = (TextView) view.findViewById(R.id.forget_psw);
			popupInputPassWord = new PopupWindow(view,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// PopupWindow needs a background drawable for outside touches to dismiss it on older
			// Android versions.
			popupInputPassWord.setBackgroundDrawable(new BitmapDrawable());

			popupInputPassWord.setOutsideTouchable(true);
			popupInputPassWord.setFocusable(true);
			qx.setOnClickListener(this);
			qr.setOnClickListener(this);
			forGet.setOnClickListener(this);
			// The popup's own buttons are routed back to onClick through this listener.
			popupInputPassWord.showAtLocation(payBtn, Gravity.CENTER,
					0, 0);
		
			break;

		case typeAlipay:
			prepayOrder.setPayPassword("");
			PrepayOrderListItem item3 = new PrepayOrderListItem();
			
			// Channel payments always include a points entry, "0" when points are off, next to the
			// "0101" entry.
			if(openPoi){
				item3.setCurrencyType("0302");
				item3.setPoints(pointNumber.getText().toString());
			}else{
				item3.setCurrencyType("0302");
				item3.setPoints("0");
			}
			
			querylist.add(item3);
			PrepayOrderListItem prepayOrderListItem = new PrepayOrderListItem();
			prepayOrderListItem.setCurrencyType("0101");
			querylist.add(prepayOrderListItem);
			
			prepayOrder.setQuerylist(querylist);
			UploadServices.prepayOrder(this, handler, prepayOrder, 4);
			break;
		case typeWeChat:
			prepayOrder.setPayPassword("");
			PrepayOrderListItem item4 = new PrepayOrderListItem();
			if(openPoi){
				item4.setCurrencyType("0302");
				item4.setPoints(pointNumber.getText().toString());
			}else{
				item4.setCurrencyType("0302");
				item4.setPoints("0");
			}
			querylist.add(item4);
			PrepayOrderListItem prepayOrderListItem2 = new PrepayOrderListItem();
			prepayOrderListItem2.setCurrencyType("0101");
			querylist.add(prepayOrderListItem2);
			prepayOrder.setQuerylist(querylist);
			UploadServices.prepayOrder(this, handler, prepayOrder, 4);
			break;
		case typeUnionPay:
			prepayOrder.setPayPassword("");
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Order payment through Alipay. It uses the same what=0 reply path as a top-up, so the result
	 * goes through mHandler.
	 */
	private void aliPay(String money){
		String mobile = null;
		if (JdaApplication.acctResultInfo != null)
			mobile = JdaApplication.acctResultInfo.getMobile();
		recharge.setInExpAmount(money);
		recharge.setAppNO(appNO);
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("01");
		PayService.recharge(this, handler, recharge, 0);
	}
	/**
	 * Order payment through WeChat, with the amount and order number set. The reply comes back as
	 * what=5.
	 */
	private void weChatPay(String money) {
		String mobile = null;
		if (JdaApplication.acctResultInfo != null)
			mobile = JdaApplication.acctResultInfo.getMobile();
		recharge.setInExpAmount(money);
		recharge.setAppNO(appNO);
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("03");
		PayService.weChatRecharge(WXPayEntryActivity.this, handler, recharge, 5);
	}
	/**
	 * Builds the WeChat pay request from the server's params map. Its appId must match the id used
	 * to create and register api. The result returns through onNewIntent and onResp.
	 */
	private void sendPayReq(Map<String, String> result) {
		
		PayReq req = new PayReq();
				req.appId			= "YOUR_WECHAT_APP_ID";
				req.partnerId		= result.get("partnerid");
				req.prepayId		= result.get("prepayid");
				req.nonceStr 		= result.get("noncestr");
				req.timeStamp		= result.get("timestamp");
				req.packageValue 	= result.get("package");
				req.sign			= result.get("sign");
				api.sendReq(req);
	}
	/**
	 * Clears all four selection marks, then highlights the one for index. The indexes are the type
	 * constants from -1 to 3, and -1 leaves all marks cleared.
	 */
	public void  chageStatus(int index){
		Log.e("Long","index"+index);
		acctImgv.setBackgroundResource(R.drawable.amt_no_select);
		alipayImgv.setBackgroundResource(R.drawable.amt_no_select);
		weChatImgv.setBackgroundResource(R.drawable.amt_no_select);
		unionPayImgv.setBackgroundResource(R.drawable.amt_no_select);
		switch (index) {
		case -1:
			break;
		case 0:
			acctImgv.setBackgroundResource(R.drawable.amt_select);
			break;
		case 1:
			alipayImgv.setBackgroundResource(R.drawable.amt_select);
			break;
		case 2:
			weChatImgv.setBackgroundResource(R.drawable.amt_select);
			break;
		case 3:
			unionPayImgv.setBackgroundResource(R.drawable.amt_select);
			break;

		default:
			break;
		}
	}
	/**
	 * No request type is handled; each is only logged.
	 */
	@Override
	public void onReq(BaseReq req) {
		Log.e("Long","微信发送请求到第三方应用时，会回调到该方法");
		switch (req.getType()) {
		default:
			break;
		}
	}
	/**
	 * On success, both modes close the screen, and order mode also sends a broadcast with the
	 * order action. Error codes other than 0, -1 and -2 produce no UI.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// errCode：0 支付成功，-1 支付出错，-2 用户取消
		Log.e("Long","第三方应用发送到微信的请求处理后的响应结果，会回调到该方法");
		Log.e("Long", "onPayFinish, errCode = " + resp.errCode);
		if (resp.getType() == 5/**ConstantsAPI.COMMAND_PAY_BY_WX**/) {
			// The code is compared as a string, so "0", "-1" and "-2" are matched textually.
			String code = "" +String.valueOf(resp.errCode);
			if(code.equals("0")){
				if (isRecharge) {// 如果是充值页面
					finish();
				} else {
					finish();
					Intent intent = new Intent(
							"com.selmenix.android.fragment.order");
					sendBroadcast(intent);
				}
			}else if(code.equals("-1")){
				showAlerDialog("温馨提示", "微信支付出错", null);
			}else if(code.equals("-2")){
				showAlerDialog("温馨提示", "您仍未支付订单", null);
			}
		}	
		
          
		}  
	}
