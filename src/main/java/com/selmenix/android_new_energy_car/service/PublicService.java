/*
 * Sends this app's account, SMS-code, wallet, rental-order and upload requests and reports each
 * outcome to the caller's Handler as a Message. Each JSON method builds an anonymous
 * CommonServices subclass: getWebConnectInfo supplies a POST to a Content URL with a body
 * serialized by the shared JdaApplication.gson, JsonToBean parses the reply through GsonUtils, and
 * the callbacks send a method-specific success code (1000, 1001, 1003, 1006 or a caller-chosen
 * value) or code 1 with text. queryUserInfo caches the account in JdaApplication.acctResultInfo,
 * and queryWallet reads its mobile from there, so the wallet query depends on an earlier user
 * lookup. Both upLoadFile overloads run on their own thread and use code 30000 for failure.
 */
package com.selmenix.android_new_energy_car.service;

import com.selmenix.android_new_energy_car.common.Content;
import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AcctResultInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeVerify;
import com.selmenix.android_new_energy_car.domain.RentOrderResultInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WalletResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.HttpService;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PublicService {

	/**
	 * 查询用户信息
	 * @param activity
	 * @param handler
	 * @param mobile
	 */
	public static void queryUserInfo(final Activity activity, final Handler handler, final String mobile) {
		// The four overrides supply the request, the two outcome callbacks and the parser; nothing
		// is sent until exeuce() is called on the next statement after construction.
		CommonServices<AcctResultInfo> cs = new CommonServices<AcctResultInfo>(activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// The body is a one-key JSON object, e.g. mobile "123" gives {"mobile":"123"}.
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", mobile);
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLQUERYACCTINFO,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(AcctResultInfo data) {
				// Success needs both a non-null reply and a success return code; a non-null
				// rejected reply forwards its return message with code 1, and a null reply sends
				// no message at all.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					// The account is cached before the message goes out, so the handler and any
					// later queryWallet call already see it.
					JdaApplication.acctResultInfo = data;
					handler.obtainMessage(
							1000, data)
							.sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				// Failure text uses the same code 1 as a rejected reply, so a handler cannot tell
				// the two apart by the code alone.
				handler.obtainMessage(1, error)
				.sendToTarget();
			}

			@Override
			public AcctResultInfo JsonToBean(String line)
					throws JsonSyntaxException, JsonParseException {
				// The anonymous TypeToken subclass carries the full target type to Gson, and the
				// cast relies on GsonUtils returning an object of that type.
				return (AcctResultInfo) GsonUtils.getMutileBean(line,
						new TypeToken<AcctResultInfo>() {
				}.getType());
			}
		};
		cs.exeuce();
	}

	/**
	 * 获取验证码
	 * @param activity
	 * @param handler
	 * @param parame
	 */
	public static void queryIdentifyCode(final Activity activity, final Handler handler, final Map<String, Object> parame) {
		// The caller's map is the whole request body; it is captured by reference and only
		// serialized when getWebConnectInfo runs.
		CommonServices<IdentifyCodeInfo> cs = new CommonServices<IdentifyCodeInfo>(activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLGETSMSCODE,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(IdentifyCodeInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(
							1000, data)
					.sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
				.sendToTarget();
			}

			@Override
			public IdentifyCodeInfo JsonToBean(String line)
			throws JsonSyntaxException, JsonParseException {
				return (IdentifyCodeInfo) GsonUtils.getMutileBean(line,
						new TypeToken<IdentifyCodeInfo>() {
				}.getType());
			}
		};
		cs.exeuce();
	}

	/**
	 * 验证验证码
	 * @param activity
	 * @param handler
	 * @param mobile
	 * @param remark
	 */
	public static void verifyIdentifyCode(final Activity activity, final Handler handler, final String mobile, final String remark) {
		CommonServices<IdentifyCodeVerify> cs = new CommonServices<IdentifyCodeVerify>(activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// The body carries exactly the two keys below.
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", mobile);// 手机号
				parame.put("remark", remark);// 验证码
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLVERIFYSMSCODE,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(IdentifyCodeVerify data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					// Success here uses 1001 rather than 1000, so a handler shared with
					// queryIdentifyCode can tell a verified code from a sent one.
					handler.obtainMessage(
							1001, data)
					.sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
				.sendToTarget();
			}

			@Override
			public IdentifyCodeVerify JsonToBean(String line)
			throws JsonSyntaxException, JsonParseException {
				return (IdentifyCodeVerify) GsonUtils.getMutileBean(line,
						new TypeToken<IdentifyCodeVerify>() {
				}.getType());
			}
		};
		cs.exeuce();
	}

	/**
	 * 查询钱包
	 * @param activity
	 * @param handler
	 */
	public static void queryWallet(final Activity activity, final Handler handler) {
		CommonServices<WalletResultInfo> cs = new CommonServices<WalletResultInfo>(activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// With no cached account the body serializes to an empty object {}, so
				// queryUserInfo should have succeeded first.
				if (JdaApplication.acctResultInfo != null) {
					parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
				}
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLQUERYWALLET,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(WalletResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					// Wallet success is reported with code 1003.
					handler.obtainMessage(
							1003, data)
							.sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
				.sendToTarget();
			}

			@Override
			public WalletResultInfo JsonToBean(String line)
			throws JsonSyntaxException, JsonParseException {
				return (WalletResultInfo) GsonUtils.getMutileBean(line,
						new TypeToken<WalletResultInfo>() {
				}.getType());
			}
		};
		cs.exeuce();
	}

	/**
	 * 查询订单列表
	 * @param activity
	 * @param handler
	 * @param massgeWhat 成功时的消息标志
	 * @param parame
	 */
	public static void queryRentOrderList(final Activity activity, final Handler handler, 
			final int massgeWhat, final Map<String, Object> parame) {
		// The success code comes from massgeWhat so several list queries can share one handler;
		// rejections and failures still use 1, so callers should not pass 1 as massgeWhat.
		CommonServices<RentOrderResultInfo> cs = new CommonServices<RentOrderResultInfo>(activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLRENTORDERLIST,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(RentOrderResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(massgeWhat, data)
					.sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
				.sendToTarget();
			}

			@Override
			public RentOrderResultInfo JsonToBean(String line)
			throws JsonSyntaxException, JsonParseException {
				return (RentOrderResultInfo) GsonUtils.getMutileBean(line,
						new TypeToken<RentOrderResultInfo>() {
				}.getType());
			}
		};
		cs.exeuce();
	}
	
	/**
	 * 更新租车中订单状态
	 * @param activity
	 * @param handler
	 * @param parame
	 */
	public static void updateRentStatus(final Activity activity, final Handler handler, final Map<String, Object> parame) {
		CommonServices<ResultInfo> cs = new CommonServices<ResultInfo>(activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				return new WebConnectInfo(
						WebConnectInfo.POST,
						Content.URLUPDATERENTSTATUS,
						null,
						JdaApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					// Status-update success is reported with code 1006 and the parsed ResultInfo.
					handler.obtainMessage(1006, data)
					.sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
				.sendToTarget();
			}

			@Override
			public ResultInfo JsonToBean(String line)
			throws JsonSyntaxException, JsonParseException {
				return (ResultInfo) GsonUtils.getMutileBean(line,
						new TypeToken<ResultInfo>() {
				}.getType());
			}
		};
		cs.exeuce();
	}

	/**
	 * 文件上传
	 * @param url
	 * @param map 参数
	 * @param path 文件地址
	 * @param handler 异步回调
	 * @param messageId 消息标志
	 */
	public static void upLoadFile(final String url, final Map<String, String> map, final String path, 
			final Handler handler, final int messageId) {
		// The upload runs off the calling thread; results reach the caller only through the
		// handler, whose own thread processes them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A missing or unreadable file at path surfaces as an exception and lands in
					// the catch below.
					String result = HttpService.HttpPostData(url, map, new File(path));
					// Success is a plain substring test, so any response whose text contains
					// "10000" anywhere passes, whether or not it is a return code.
					if (result != null && result.indexOf("10000") != -1) {
						// Success sends an empty message carrying only messageId, without the
						// response body.
						handler.sendEmptyMessage(messageId);
					} else {
						handler.obtainMessage(30000, "上传失败").sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions end with the same 30000 message as a failed reply, so the handler
					// sees one failure path.
					handler.obtainMessage(30000, "上传失败").sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * This overload sends ordinary parameters and file parameters through a separate
	 * HttpService.HttpPostData variant, and on success it hands the raw response string to the
	 * handler under a fixed code 1001.
	 */
	public static void upLoadFile(final String url, final Map<String, Object> param, final Map<String, String> fileParam,
			final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The whole parameter map is written to the error log through its toString
					// before every upload.
					LogUtil.e("参数：" + param.toString());
					String result = HttpService.HttpPostData(url, param, fileParam);
					if (result != null && result.indexOf("10000") != -1) {
						// Unlike the other overload, the response text is attached as the message
						// object, so the handler can parse it itself.
						handler.obtainMessage(1001, result)
								.sendToTarget();
					} else {
						handler.obtainMessage(30000, "上传失败").sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a null param map failing at the log call, is
					// reported as code 30000.
					handler.obtainMessage(30000, "上传失败").sendToTarget();
				}
			}
		}).start();
	}
	
}
