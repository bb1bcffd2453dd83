/*
 * Application subclass that, on process start, fills static fields with shared state (context,
 * Gson) and sets up logging, crash handling, storage directories, the Baidu map SDK and JPush. It
 * also keeps one static list of activities that the lookup and exit methods scan. The list changes
 * only through addActivity, removeActivity and setActivitys, so those methods see only activities
 * registered that way. Static fields such as context and gson stay null until onCreate runs.
 */
package com.selmenix.android_new_energy_car.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.config.PropertyConfigurator;
import com.google.gson.Gson;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.AcctResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.fragment.MineFragment;
import com.selmenix.android_new_energy_car.fragment.OrderFragment;
import com.selmenix.android_new_energy_car.service.SharePreferenceService;
import com.selmenix.android_new_energy_car.util.CrashHandler;
import com.selmenix.android_new_energy_car.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电桩程序类
 */
public class JdaApplication extends Application{

	public static final Logger logger = LoggerFactory
			.getLogger(JdaApplication.class);
	public static Context context;
	public static SharePreferenceService SharePreferenceService;
	/**
	 * Starts false and is not changed in this class.
	 */
	public static boolean isLogin = false;
	public static Gson gson;
	public static OrderFragment orderFragment;
	public static MineFragment mineFragment;
	public static BDLocation location;

	public static UserResultInfo userResultInfo;
	public static AccessTokenResultInfo accessTokenResultInfo;
	public static AcctResultInfo acctResultInfo;
	public static String cityCode;
	public static String city;
	
	
	
	// 储存Activity
	public static List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before the other setup steps, so code they trigger can read the static context.
		context = this;
		gson = new Gson();
		PropertyConfigurator.getConfigurator(this).configure();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		// 创建或替换存储根目录
		FileUtil.createOrReplaceDir(Content.SDCARDHOME);
		// 创建或替换存储缓存目录
		FileUtil.createOrReplaceDir(Content.SDCARDCACHE);
		// 创建或替换存储图片目录
		FileUtil.createOrReplaceDir(Content.SDCARDIMAGE);
		// 创建或替换存储文件目录
		FileUtil.createOrReplaceDir(Content.SDCARDFILE);
		// 创建或替换图片处理后的缓存文件目录
		FileUtil.createOrReplaceDir(Content.SDCARDIMAGEUPLOADCACHE);
		
		
		// Baidu map components require this initialization with a context before they are used.
		SDKInitializer.initialize(this);
		// Debug mode is set before init, so the JPush startup itself is logged.
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
	}

	public List<Activity> getActivitys() {
		return activities;
	}

	/**
	 * Replaces the shared static list through an instance method; passing null makes later adds,
	 * removes and scans throw NullPointerException.
	 */
	public void setActivitys(List<Activity> activitys) {
		activities = activitys;
	}

	/***
	 * 添加activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// Duplicates are allowed; an activity added twice stays listed after one removeActivity.
		activities.add(activity);
	}

	/***
	 * 移除activity
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		// Removes only the first equal entry and does nothing if the activity is absent.
		activities.remove(activity);
	}

	/***
	 * 是否存在定该activity
	 * 
	 * @param activity
	 */
	public static boolean isExitActivity(Class<?> activity) {
		for (Activity act : activities) {
			// Exact class match, so a subclass instance does not count; a null argument never
			// matches and yields false.
			if (act.getClass().equals(activity)) {
				Log.e("存在", "activity "+activity);
				return true;
			}
		}
		return false;
	}

	public static Activity getActivity(Class<?> activity) {
		// A null class returns null without scanning the list.
		if (activity != null) {
			for (Activity act : activities) {
				if (act.getClass().equals(activity)) {
					// When several instances share the class, the earliest registered one is
					// returned.
					return act;
				}
			}
		}

		return null;
	}

	/**
	 * 退出客户端程序
	 */
	public static void exipApp() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		// Ends the process right after finish is requested on each registered activity.
		System.exit(0);
	}
}
