/*
 * Runs the app's main screen: four tabs (home, near, order, mine) on a ViewPager, tied to
 * auto-login, account storage, push messages and navigation-engine setup. onBeforeInit registers
 * two receivers and starts auto-login from saved credentials. initComponent binds the views,
 * initData builds the fragments and selects the starting tab, and setListener wires tab clicks and
 * starts the Baidu navigation engine. Login and account replies come back through basehandler,
 * which stores them in JdaApplication, saves account fields and sets the JPush alias through
 * mHandler. Push broadcasts reach MessageReceiver, which parses their JSON and can open the
 * charging-end screen.
 */
package com.selmenix.android_new_energy_car.activity;

import com.selmenix.android_new_energy_car.common.Content;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.MainViewPagerAdapter;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AcctResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.fragment.HomeFragment;
import com.selmenix.android_new_energy_car.fragment.MineFragment;
import com.selmenix.android_new_energy_car.fragment.NearFragment;
import com.selmenix.android_new_energy_car.fragment.OrderFragment;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.service.QryService;
import com.selmenix.android_new_energy_car.util.DisplayUtil;
import com.selmenix.android_new_energy_car.util.ExampleUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseFinalActivity implements View.OnClickListener{
	 /**
	  * Set to true in onResume and to false in onDestroy; being static, one value is shared by
	  * every instance of this activity.
	  */
	 public static boolean isForeground = false;
	
	/**
	 * Broadcast action that sends the screen back to the home tab (index 0); the same string is
	 * used for the filter and for the check in onReceive.
	 */
	public static final String SET_Tab = "com.selmenix.main";
	private List<Fragment> fragmentList;
	private HomeFragment homeFragment;
	private NearFragment nearFragment;
	private OrderFragment orderFragment;
	private MineFragment mineFragment;
	private ViewPager viewPager;
	private ImageView homeImgv;
	private ImageView nearImgv;
	private ImageView orderImgv;
	private ImageView mineImgv;
	private TextView homeTxt;
	private TextView nearTxt;
	private TextView orderTxt;
	private TextView mineTxt;
	private LinearLayout homeLilayout;
	private LinearLayout nearLilayot;
	private LinearLayout orderLilayout;
	private LinearLayout mineLilayot;
	/**
	 * Tab shown first, read from the "selectTab" extra in onBeforeInit (default 0);
	 * refreshUI(AcctResultInfo) reloads orders only when it is 2.
	 */
	private int selectTab = 0;
	
	/**
	 * Mobile number of the last auto-login attempt, later passed to queryUserInfo; stays "" when
	 * no saved credentials exist.
	 */
	private String mobileString="";
	/************************* Tab 请求 *****************************/
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG, "" + action);
            // setTabSelection is called directly because onPageSelected does not fire when the
            // pager is already on page 0, so setCurrentItem alone would not restyle the tab bar
            // there.
            if (action.equals(SET_Tab)) {
                setTabSelection(0);
                viewPager.setCurrentItem(0);
            }
        }
    };

    /**
     * Must be paired with the no-argument unregisterReceiver(), which onDestroy calls.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SET_Tab);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * This overload with no arguments unregisters only mBroadcastReceiver; MessageReceiver is
     * unregistered separately in onDestroy.
     */
    public void unregisterReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }
	/******************** 自定义Handler 处理业务逻辑响应数据 *****************************/
	public Handler basehandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dispatches on what: 0 is taken as a UserResultInfo login reply, 1 as an auto-login
			// failure, 1000 as an AcctResultInfo reply; other codes are ignored.
			switch (msg.what) {
			case 0:
				UserResultInfo resultInfo = (UserResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String obj = (String) msg.obj;
				showAlerDialog("提示", "自动登录失败", null);
				break;
			case 1000:
				AcctResultInfo acctResultInfo = (AcctResultInfo) msg.obj;
				refreshUI(acctResultInfo);
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press inside that window
	 * exits through JdaApplication.exipApp.
	 */
	private boolean doubleBackToExitPressedOnce;
	@Override
	public void onBackPressed() {
		// Example: a press at t=0 shows the toast, a press at t=1.5 s exits, but a press at t=2.5
		// s only shows the toast again.
		if(doubleBackToExitPressedOnce){
			JdaApplication.exipApp();
			return;
		}else{
			doubleBackToExitPressedOnce = true;
			Utils.showToast("再按一次退出系统!");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;
				}
			}, 2000);
		}
	}
	/**
	 * Passed to initEngine in setListener; all three callbacks are empty, so the engine's init
	 * outcome is not acted on here.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager
			.NaviEngineInitListener() {
		@Override
		public void engineInitSuccess() {


		}

		@Override
		public void engineInitStart() {

		}

		@Override
		public void engineInitFail() {

		}
	};


	/**
	 * Handles account info (what 1000): marks the user logged in, stores the info globally,
	 * notifies the home fragment by broadcast, saves mobile, custId and head image URL, then
	 * registers the JPush alias.
	 */
	private void refreshUI(AcctResultInfo resultInfo) {
		JdaApplication.isLogin = true;
		// Must be stored before setSp and init run, because both read
		// JdaApplication.acctResultInfo instead of the parameter.
		JdaApplication.acctResultInfo=resultInfo;
		Intent intent = new Intent("com.selmenix.android.fragment.home");
		sendBroadcast(intent);
		Log.e(TAG, "main:"+JdaApplication.acctResultInfo);
		setSp(resultInfo.getMobile(),resultInfo.getCustId());
		init();
		// When the screen opened on the order tab, the orderFlag and orderType extras are copied
		// to the order fragment only if both are present, and the fragment reloads either way.
		if(selectTab==2){
			String stringOrderFlag = getIntent().getStringExtra("orderFlag");
			String stringOrderType = getIntent().getStringExtra("orderType");
			if(stringOrderFlag!=null&&stringOrderType!=null){
				orderFragment.orderFlag = ""+stringOrderFlag;
				orderFragment.orderType = ""+stringOrderType;
			}
			orderFragment.getNew();
		}
		
	}
	/**
	 * Writes to the "acctResultInfo" preferences file and saves with commit(), which writes
	 * synchronously; a null mobile or custId is saved as the text "null" through the string
	 * concatenation.
	 */
	private void setSp(String mobile, String custId) {
		SharedPreferences preferences = getSharedPreferences("acctResultInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		// The head image URL is Content.URLDOWNLOADIMAGE followed by the account's image URL, "&"
		// and its file name.
		edit.putString("headurl", Content.URLDOWNLOADIMAGE+JdaApplication.acctResultInfo.getHeadImgUrl()+"&"+JdaApplication.acctResultInfo.getFileName());
		edit.putString("mobile", ""+mobile);
		edit.putString("custId", ""+custId);
		edit.commit();
	}

	/**
	 * JPush is initialized before the alias is set, and the alias is the account's mobile number.
	 */
	private void init() {
		JPushInterface.init(getApplicationContext());
		setAlias(JdaApplication.acctResultInfo.getMobile());
	}
	/**
	 * When true, onBeforeInit skips both the empty alias message and the auto-login.
	 */
	public static boolean isStopAutoLogin=false;
	/**
	 * Empty aliases and aliases rejected by ExampleUtil.isValidTagAndAlias are dropped; valid ones
	 * go through mHandler, the same path the timeout retry in mAliasCallback uses.
	 */
	private void setAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}

		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}
	private final static String TAG = "Long";
	private MessageReceiver mMessageReceiver;
	/**
	 * Action of push-message broadcasts; registerMessageReceiver accepts it only from senders
	 * holding the JPUSH_MESSAGE permission.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.selmenix.android.autocar.executive";
	public static final String KEY_TITLE = "title";	
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Message codes for mHandler: MSG_SET_ALIAS sends the alias to JPush, and MSG_SET_TAGS is
	 * accepted but does nothing.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Runs JPush alias requests on the thread this Handler was created on, both first attempts and
	 * delayed retries.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				// Only the alias from msg.obj is passed; the tag set is null and the result goes
				// to mAliasCallback.
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// Code 0 is success and 6002 is a timeout; any other code is only logged.
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.e(TAG, "logs:" + logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.e(TAG, "logs:" + logs);
				// Retries after 1000 * 60 = 60000 ms only while the network is connected; when
				// offline the timeout is only logged and no retry is scheduled.
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(
							MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.e(TAG, "logs:" + logs);
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, "logs:" + logs);
			}

		}

	};
	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The high priority only affects ordering among receivers of an ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter, com.selmenix.android.autocar.Manifest.permission.JPUSH_MESSAGE, null);
    }
	public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                intent.getStringExtra(KEY_EXTRAS);
				// Concatenation turns a missing message into the text "null", which Gson parses as
				// JSON null, so analysisMessage gets a null map and returns early.
				String messageCommand = "" + messge;
				Log.e(TAG, "消息："+messageCommand);
				analysisMessage(messageCommand);
            }
        }
    }
	/**
	 * Reads a two-level message: noticeType and noticeFlag at the top level, and noticeCont
	 * holding a second JSON text with appNo and settleBal. Only type "01" with flag "0" acts: it
	 * broadcasts to the charge schedule and charge point detail screens and opens
	 * ChargingEndActivity.
	 */
	private void analysisMessage(String message) {
		Log.e(TAG, "");
		 Map<String, String> parseJsonToMap = parseJsonToMap(message);
		 // Each null check ends handling silently, so a message without noticeCont does nothing
		 // even when its type is "01".
		 if (parseJsonToMap == null) return;
		 String noticeType = parseJsonToMap.get("noticeType");//01充电
		 String noticeFlag = parseJsonToMap.get("noticeFlag");//0下电
		 String noticeCont = parseJsonToMap.get("noticeCont");
		 if (noticeCont == null) return;
		 Map<String, String> cont = parseJsonToMap(noticeCont);
		 if (cont == null) return;
		 String appNo = cont.get("appNo");
		 String settleBal = cont.get("settleBal");
		 if("01".equals(noticeType)){//充电
			 if("0".equals(noticeFlag)){//下电
				 	Intent it =new Intent("com.selmenix.android.activity.ChargeScheduleActivity");
	               	sendBroadcast(it);
	               	Intent it1 =new Intent("com.selmenix.android.activity.ChargePointDetailsActivity");
	               	sendBroadcast(it1);
	               	Intent intent=new Intent(MainActivity.this, ChargingEndActivity.class);
	               	// appNo and settleBal are passed as text; a missing value arrives as "null".
	               	intent.putExtra("appNo", ""+appNo);
	               	intent.putExtra("settleBal", ""+settleBal);
	               	start_Activity(intent);
		        }
		 }
		 
	}
   
	/**
	 * Parses text into a map through Gson; JSON null gives null, and text that is not valid JSON
	 * makes JsonParser throw. Example: {"noticeType":"01"} yields a map with noticeType → "01".
	 */
	public static Map<String, String> parseJsonToMap(String obj) {  
        JsonParser jsonObject = new JsonParser();
        JsonElement jsonelement = jsonObject.parse(obj);  
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().generateNonExecutableJson().create();  
        return gson.fromJson(jsonelement, Map.class);  
	}  



    
    
    /***************************************************************************/
	/**
	 * 刷新界面数据
	 * 
	 */
	private void refreshUI(UserResultInfo resultInfo) {
		// Handles the login reply (what 0): toasts the server message, stores the user globally,
		// then queries user info for mobileString with basehandler as the reply target.
		Utils.showToast(resultInfo.getReturnMsg());
		JdaApplication.isLogin=true;
		JdaApplication.userResultInfo=resultInfo;
		PublicService.queryUserInfo(this, basehandler, ""+mobileString);
		
		// Opens CertificateActivity when a rent certification status exists and is not "03"; a
		// null status skips it.
		if(JdaApplication.userResultInfo.getRentCertStatus()!=null&&!JdaApplication.userResultInfo.getRentCertStatus().equals("03")){				
			Intent intent1=new Intent(MainActivity.this,CertificateActivity.class);
        	start_Activity(intent1);
		}
		
		
	}

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// Both receivers registered here are unregistered in onDestroy.
		registerMessageReceiver();
		registerBoradcastReceiver();
		selectTab =getIntent().getIntExtra("selectTab", 0);
		if(!isStopAutoLogin){
		// Posts an empty alias straight to mHandler, so it skips the emptiness and validity checks
		// in setAlias.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
		setAutoLogin();
		}
		
	}
	
	
	
	/**
	 *  自动登陆
	 */
	private void setAutoLogin() {
		
		// Reads the "Auto" preferences; isAuto defaults to true, so auto-login is tried unless
		// false was stored.
		SharedPreferences preferences = getSharedPreferences("Auto", Context.MODE_PRIVATE);
		boolean isAuto = preferences.getBoolean("isAuto", true);
		if(isAuto){
			String mobile = preferences.getString("mobile", "");
			String password = preferences.getString("password", "");
			// A missing mobile or password ends auto-login silently and leaves mobileString as "".
			if(mobile.equals("")||password.equals(""))return;
			mobileString=mobile;
			try {
				// The password is hashed with RegisterActivity.getMd5_16 before sending; if that
				// throws, a toast is shown and login goes ahead with the stored value unchanged.
				password=RegisterActivity.getMd5_16(password);
			} catch (NoSuchAlgorithmException e) {
				Toast.makeText(this, "不支持的密码格式", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			// The login reply comes back to basehandler.
			QryService.login(this, basehandler, mobile, password);
		}
		
	}
	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_main);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		// Binds the pager, then the icon, label and clickable container of each of the four tabs
		// by resource id; setTabSelection, clearSelection and onClick use these fields and the
		// same ids.
		viewPager = (ViewPager) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_requesting);
		
		homeImgv = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_downloaded);
		nearImgv = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_finished);
		orderImgv = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_newversion);
		mineImgv = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_sdcard_error);
		
		homeTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting);
		nearTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_updating);
		orderTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_net_error);
		mineTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_download_all);
		
		homeLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_downloading);
		nearLilayot = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_paused);
		orderLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting_update);
		mineLilayot = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_wifi_error);
	}

	@Override
	public void initData() {
		
		setTitleBarVisibility(false);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size goes to DisplayUtil before the fragments are built.
		DisplayUtil.init(dm.widthPixels, dm.heightPixels);


		homeFragment = new HomeFragment();
		nearFragment = new NearFragment();
		orderFragment = new OrderFragment();
		mineFragment = new MineFragment();
		// The order and mine fragments are also stored in JdaApplication.
		JdaApplication.orderFragment=orderFragment;
		JdaApplication.mineFragment=mineFragment;
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(homeFragment);
		fragmentList.add(nearFragment);
		fragmentList.add(orderFragment);
		fragmentList.add(mineFragment);
		// A limit equal to the page count (4) keeps every fragment alive while switching, so pages
		// are not rebuilt.
		viewPager.setOffscreenPageLimit(fragmentList.size());
		viewPager.setAdapter(new MainViewPagerAdapter(fragmentManager, fragmentList));
		// Called directly because setCurrentItem does not fire onPageSelected for the pager's
		// first page.
		setTabSelection(selectTab);
		viewPager.setCurrentItem(selectTab);
	}

	@Override
	public void setListener() {
		// Swipes and tab taps both change the page, and onPageSelected then updates the tab bar.
		viewPager.setOnPageChangeListener(new MainViewPagerOnPageChangeListener());
		homeLilayout.setOnClickListener(this);
		nearLilayot.setOnClickListener(this);
		orderLilayout.setOnClickListener(this);
		mineLilayot.setOnClickListener(this);

		//   初始化导航引擎
		BaiduNaviManager.getInstance().initEngine(this, Utils.getSdcardDir(), mNaviEngineInitListener,
					new LBSAuthManagerListener() {
						@Override
						public void onAuthResult(int status, String msg) {
							String result;
							// Status 0 means the key check passed; either result is only logged.
							if (0 == status) {
								result = "key校验成功!";
							} else {
								result = "key校验失败, " + msg;
							}
							LogUtil.e("导航：" + result);
						}
					});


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
	@Override
	public void onAfterInit() {
		
	}
	/********************* 动作响应 ************************/
	@Override
	public void onClick(View view) {
		// Tab taps: home also reloads its orders, while the order and mine tabs need login and
		// otherwise open LoginActivity without changing the page.
		switch (view.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_dl_state_downloading:
			viewPager.setCurrentItem(0);
			homeFragment.queryOrders();
			break;

		case com.baidu.navisdk.R.string.nsdk_string_dl_state_paused:
			viewPager.setCurrentItem(1);
			break;
			
		case com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting_update:
			if(JdaApplication.isLogin){
				// Queries at most once per load: skipped when the fragment reports it has already
				// queried or no account info is present yet.
				if(!orderFragment.isQuery()&&JdaApplication.acctResultInfo!=null){
					orderFragment.query();
				}
				viewPager.setCurrentItem(2);
			}else{
				Intent it=new Intent(this, LoginActivity.class);
				start_Activity(it);
			}
			break;

		case com.baidu.navisdk.R.string.nsdk_string_dl_state_wifi_error:
			if(JdaApplication.isLogin){
				// The same guard is applied to the wallet query, which also downloads the profile
				// photo.
				if(!mineFragment.isQueryWallet()&&JdaApplication.acctResultInfo!=null){
					mineFragment.query();
					mineFragment.downLoadPhoto();
				}
				viewPager.setCurrentItem(3);
			}else{
				Intent it=new Intent(this, LoginActivity.class);
				start_Activity(it);
			}
			break;
		}

	}
	
	/**
	 * 滑动监听
	 */
	public class MainViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab bar in step with the page after a swipe or setCurrentItem.
			setTabSelection(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	}

	/**
	 * 根据选中的Tab改变显示
	 */
	@SuppressLint("NewApi")
	public void setTabSelection(int index) {
		// Every tab is reset first, so afterwards exactly one tab is highlighted for an index from
		// 0 to 3; any other index leaves all four unselected.
		clearSelection();		
		switch (index) {
		case 0:	
			setTitle(homeTxt.getText().toString().trim());
			homeImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left_back);
			homeTxt.setTextColor(getResources().getColor(R.color.text_green));
			getHomeBtn().setBackgroundDrawable(null);
			getHomeBtn().setVisibility(View.GONE);
			break;
		case 1:
			setTitle(nearTxt.getText().toString().trim());
			nearImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_center);
			nearTxt.setTextColor(getResources().getColor(R.color.text_green));
			getHomeBtn().setBackgroundDrawable(null);
			// The home button is visible only on the near tab (index 1).
			getHomeBtn().setVisibility(View.VISIBLE);
			break;
		case 2:
			setTitle(orderTxt.getText().toString().trim());
			orderImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic);
			orderTxt.setTextColor(getResources().getColor(R.color.text_green));
			getHomeBtn().setVisibility(View.GONE);
			break;
		case 3:
			setTitle(mineTxt.getText().toString().trim());
			mineImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);
			mineTxt.setTextColor(getResources().getColor(R.color.text_green));
			getHomeBtn().setVisibility(View.GONE);
			// Selecting the mine tab refreshes its fragment every time.
			mineFragment.refresh();
			break;
		default:
			break;
		}
	}
	
	
	
	
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	

	

	@Override
	protected void onDestroy() {
		isForeground = false;
		// Unregisters both receivers from onBeforeInit: MessageReceiver here and
		// mBroadcastReceiver through the no-argument overload.
		unregisterReceiver(mMessageReceiver);
		unregisterReceiver();
		super.onDestroy();
	}

	

	@SuppressLint({"NewApi", "ResourceAsColor"})
	private void clearSelection() {
		// Resets each tab's icon background, icon image and label color to the unselected look.
		homeImgv.setBackgroundDrawable(null);
		homeImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_back);
		homeTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_downloaded));
		nearImgv.setBackgroundDrawable(null);
		nearImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_space_search_night);
		nearTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_downloaded));
		orderImgv.setBackgroundDrawable(null);
		orderImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s);
		orderTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_downloaded));
		mineImgv.setBackgroundDrawable(null);
		mineImgv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_route_detail_night);
		mineTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_downloaded));
	}
	
	/**
	 * Switches to the near page, whose tab-bar update comes through onPageSelected when the page
	 * changes, then sets the near fragment's inner tab.
	 */
	public void setNearFragmentTab(int tab){
		viewPager.setCurrentItem(1);
		nearFragment.setTab(tab);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 carries a chosen city: it is shown on the home fragment, saved and
		// broadcast to the near fragment; other result codes skip this block.
		if (resultCode == 3) {
			String city = data.getStringExtra("city");
			String cityCode = data.getStringExtra("cityCode");
			homeFragment.setCityText(city);
			// getPreferences uses this activity's own preferences file, the same one setCity
			// reads.
			SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("city", ""+city);
			edit.putString("cityCode", ""+cityCode);
			edit.commit();
			
			
			Intent mIntent = new  Intent("com.selmenix.android.fragment.near");
			mIntent.putExtra("city", ""+city);
			mIntent.putExtra("cityCode", ""+cityCode);
			sendBroadcast(mIntent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Applies a city only while no city and city code are saved yet, so a city saved in
	 * onActivityResult takes priority. Once both are saved, later calls do nothing.
	 */
	public void setCity(String city,String cityCode){
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		String stringCity = preferences.getString("city", "");
		String stringCityCode = preferences.getString("cityCode", "");
		if(!stringCity.equals("")&&!stringCityCode.equals(""))return;
		homeFragment.setCityText(city);
		Intent mIntent = new  Intent("com.selmenix.android.fragment.near");
		mIntent.putExtra("city", ""+city);
		mIntent.putExtra("cityCode", ""+cityCode);
		sendBroadcast(mIntent);
	}



}
