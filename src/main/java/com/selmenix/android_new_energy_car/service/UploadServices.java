/*
 * Sends user actions such as payments, order submissions, cancellations and status changes to the
 * server, one public static method per request. Each method builds an anonymous CommonServices
 * subclass and starts it with exeuce. getWebConnectInfo turns the given domain object into a JSON
 * POST body. JsonToBean parses the reply back into that same domain type. onLoadSuccess then posts
 * either the parsed bean under a success code or the server's return message under code 1 to the
 * caller's Handler, and most onLoadFailure overrides post code 1 with the failure text. No state
 * is kept between calls; everything a request needs is captured from the method's final
 * parameters.
 */
package com.selmenix.android_new_energy_car.service;

import com.selmenix.android_new_energy_car.common.Content;
import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CancelChargeOrder;
import com.selmenix.android_new_energy_car.domain.CancelColonyOrder;
import com.selmenix.android_new_energy_car.domain.CancelRentOrder;
import com.selmenix.android_new_energy_car.domain.ChargeOrderInfo;
import com.selmenix.android_new_energy_car.domain.ColonyOrderInfo;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.DIYColonyOrder;
import com.selmenix.android_new_energy_car.domain.FixedColonyOrder;
import com.selmenix.android_new_energy_car.domain.MsgReaded;
import com.selmenix.android_new_energy_car.domain.PrepayOrder;
import com.selmenix.android_new_energy_car.domain.RentRelet;
import com.selmenix.android_new_energy_car.domain.StoreList;
import com.selmenix.android_new_energy_car.domain.UpdateChargeStatusInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上传接口
 * 
 */
public class UploadServices {

	/**
	 * 更新消息已读状态
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param msgReaded
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void updateMsgReaded(Activity activity, final Handler handler,
									   final MsgReaded msgReaded, final int what) {
		// A new task is built on every call. The anonymous class captures handler, msgReaded and
		// what, which is why those parameters are final. The activity goes only to the
		// CommonServices constructor.
		CommonServices<MsgReaded> commonTask = new CommonServices<MsgReaded>(
				activity) {

			// Builds the request from the fields read at this point. For example, a
			// msgSendRecordId of 42 becomes the map {msgSendRecordId: "42"}, serialized by the
			// shared JdaApplication.gson into the POST body. The third WebConnectInfo argument is
			// left null.
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<>();
				// Appending "" sends the id as a JSON string rather than a number. If the getter
				// returns null, the literal text "null" is sent.
				parame.put("msgSendRecordId", msgReaded.getMsgSendRecordId() + "");

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLUPDATEMSGREADED,
						null, JdaApplication.gson.toJson(parame));
			}

			// Success is judged by the returnCode inside the parsed reply, not by the transport. A
			// success code posts the whole bean under the caller's what. Any other code posts the
			// bean's returnMsg under what 1. A null bean posts nothing at all.
			@Override
			public void onLoadSuccess(MsgReaded data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			// The TypeToken names the same class as the request object, so the reply bean shares
			// the request's type. Malformed JSON can surface as the declared Gson exceptions.
			@Override
			public MsgReaded JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (MsgReaded) GsonUtils.getMutileBean(result, new TypeToken<MsgReaded>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {

			}
		};
		commonTask.setShowDialog(true);
		// Starts the request. From here CommonServices drives getWebConnectInfo, JsonToBean and
		// the load callbacks defined above.
		commonTask.exeuce();
	}


	/**
	 * 充电订单支付
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param prepayOrder
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void prepayOrder(Activity activity, final Handler handler,
								   final PrepayOrder prepayOrder, final int what) {
		// Same task shape as updateMsgReaded, but this one posts the request to the prepay order
		// target and reports failures to the handler.
		CommonServices<PrepayOrder> commonTask = new CommonServices<PrepayOrder>(
				activity) {

			// mobile and appNo are stringified. queryList and payPassword keep their own types, so
			// Gson writes them in their natural JSON form; a collection, for example, becomes an
			// array.
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", prepayOrder.getMobile() + "");
				parame.put("appNo", prepayOrder.getAppNo() + "");
				// The JSON key is spelled queryList while the getter is getQuerylist. The server
				// sees only the key spelled here.
				parame.put("queryList", prepayOrder.getQuerylist());
				parame.put("payPassword", prepayOrder.getPayPassword());

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLPREPAYORDER,
						null, JdaApplication.gson.toJson(parame));
			}

			// Example: if ReturnCodeUtil accepts the reply's returnCode, the handler gets
			// message(what, prepayOrder bean). Otherwise it gets message(1, returnMsg).
			@Override
			public void onLoadSuccess(PrepayOrder data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public PrepayOrder JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (PrepayOrder) GsonUtils.getMutileBean(result, new TypeToken<PrepayOrder>() {
				}.getType());
			}

			// Transport or parse failures arrive under the same code 1 as a rejected return code.
			// The handler cannot tell the two apart by what alone, only by the string it receives.
			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		// The dialog flag is turned on for this payment request, as in updateMsgReaded.
		commonTask.setShowDialog(true);
		commonTask.exeuce();
	}



	/**
	 * 查询商搜点列表
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param storeList
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void queryStoreList(Activity activity, final Handler handler,
									  final StoreList storeList, final int what) {
		// Queries the server for the store list of one storeType for a given mobile. The reply
		// comes back as a StoreList bean.
		CommonServices<StoreList> commonTask = new CommonServices<StoreList>(
				activity) {

			// Both fields are converted to strings. A numeric storeType of 2 is sent as "2", not
			// 2.
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", storeList.getMobile() + "");
				parame.put("storeType", storeList.getStoreType() + "");

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLQUERYSTORELIST,
						null, JdaApplication.gson.toJson(parame));
			}

			// On success the handler receives the complete StoreList bean under what. It must read
			// the list from that bean itself.
			@Override
			public void onLoadSuccess(StoreList data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public StoreList JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (StoreList) GsonUtils.getMutileBean(result, new TypeToken<StoreList>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		// This query sets the dialog flag to false, unlike the two methods above, which set it to
		// true.
		commonTask.setShowDialog(false);
		commonTask.exeuce();
	}


	/**
	 * 保存用户选择的商搜维护状态
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param custStoreMaint
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void custStoreMaint(Activity activity, final Handler handler,
									  final CustStoreMaint custStoreMaint, final int what) {
		// Saves the user's maintenance choice for one store identified by mobile, storeType and
		// storeNo.
		CommonServices<CustStoreMaint> commonTask = new CommonServices<CustStoreMaint>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// mobile, storeType and storeNo go out as strings. maintFlag is put without
				// conversion and keeps whatever type its getter returns.
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", custStoreMaint.getMobile() + "" );
				parame.put("storeType", custStoreMaint.getStoreType() + "");
				parame.put("storeNo", custStoreMaint.getStoreNo() + "");
				parame.put("maintFlag", custStoreMaint.getMaintFlag());

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLCUSTSTOREMAINT,
						null, JdaApplication.gson.toJson(parame));
			}

			// The handler sees the same what / 1 split as the other methods. Only a non-null reply
			// produces a message.
			@Override
			public void onLoadSuccess(CustStoreMaint data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public CustStoreMaint JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (CustStoreMaint) GsonUtils.getMutileBean(result, new TypeToken<CustStoreMaint>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		// No setShowDialog call is made here, so the task runs with whatever dialog setting
		// CommonServices starts with.
		commonTask.exeuce();
	}

	/**
	 * 还车
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param rentRelet
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void checkCarAndSettle(Activity activity, final Handler handler,
										 final RentRelet rentRelet, final int what) {
		// Sends the rental settlement data when a car is returned, using a RentRelet as both
		// request and reply type.
		CommonServices<RentRelet> commonTask = new CommonServices<RentRelet>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// The body is posted to Content.URLSUBMITRENTRELET, the same target
				// submitRentRelet uses. This body carries four keys, where submitRentRelet adds
				// prepayTBal as a fifth.
				Map<String, Object> parame = new HashMap<>();
				parame.put("appNo", rentRelet.getAppNo() + "" );
				parame.put("reletPrtrcTime", rentRelet.getReletPrtrcTime() + "");
				// The two charge lists are put as objects and serialized by Gson in their own
				// structure. appNo and reletPrtrcTime are stringified.
				parame.put("prcChargeList", rentRelet.getPrcChargeList());
				parame.put("prcChargeDetList", rentRelet.getPrcChargeDetList());

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLSUBMITRENTRELET,
						null, JdaApplication.gson.toJson(parame));
			}

			// A success code returns the parsed RentRelet under the caller's what. A failing code
			// forwards its returnMsg under 1.
			@Override
			public void onLoadSuccess(RentRelet data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public RentRelet JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (RentRelet) GsonUtils.getMutileBean(result, new TypeToken<RentRelet>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		// Like custStoreMaint, this method leaves the dialog flag at its CommonServices default.
		commonTask.exeuce();
	}


	/**
	 * 更新租车状态（还车）
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param rentRelet
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void submitRentRelet(Activity activity, final Handler handler,
									   final RentRelet rentRelet, final int what) {
		// Shares its request and reply type and its POST target with checkCarAndSettle. The only
		// difference is the extra prepayTBal key.
		CommonServices<RentRelet> commonTask = new CommonServices<RentRelet>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<>();
				parame.put("appNo", rentRelet.getAppNo() + "" );
				parame.put("reletPrtrcTime", rentRelet.getReletPrtrcTime() + "");
				parame.put("prcChargeList", rentRelet.getPrcChargeList());
				parame.put("prcChargeDetList", rentRelet.getPrcChargeDetList());
				// prepayTBal keeps its getter's type here. The order-submission methods below
				// append "" and send it as a string.
				parame.put("prepayTBal", rentRelet.getPrepayTBal());

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLSUBMITRENTRELET,
						null, JdaApplication.gson.toJson(parame));
			}

			// The reply parsing and message codes match checkCarAndSettle exactly. A caller can
			// reuse one handler branch for both.
			@Override
			public void onLoadSuccess(RentRelet data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public RentRelet JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (RentRelet) GsonUtils.getMutileBean(result, new TypeToken<RentRelet>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}



	/**
	 * 更新候约取消状态
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param cancelColonyOrder
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void cancelColonyOrder(Activity activity, final Handler handler,
										 final CancelColonyOrder cancelColonyOrder, final int what) {
		// Sends a new colony status for one order, identified by mobile and appNo.
		CommonServices<CancelColonyOrder> commonTask = new CommonServices<CancelColonyOrder>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// All three values are stringified, colonyStatus included. The server receives,
				// for example, "3" rather than 3 for a numeric status.
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", cancelColonyOrder.getMobile() + "");
				parame.put("appNo", cancelColonyOrder.getAppNo() + "");
				parame.put("colonyStatus", cancelColonyOrder.getColonyStatus() + "");

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLCANCELCOLONYORDER,
						null, JdaApplication.gson.toJson(parame));
			}

			// The handler gets the parsed CancelColonyOrder on success or its returnMsg on code 1.
			// A null parse result is dropped silently.
			@Override
			public void onLoadSuccess(CancelColonyOrder data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public CancelColonyOrder JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (CancelColonyOrder) GsonUtils.getMutileBean(result, new TypeToken<CancelColonyOrder>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}


	/**
	 * 更新租车订单状态
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param cancelRentOrder
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void cancelRentOrder(Activity activity, final Handler handler,
									   final CancelRentOrder cancelRentOrder, final int what) {
		// Sends a new rent status for one rental order, identified by mobile and appNo.
		CommonServices<CancelRentOrder> commonTask = new CommonServices<CancelRentOrder>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// rentStatus is put without conversion, unlike colonyStatus in cancelColonyOrder.
				// Its JSON type follows whatever getRentStatus returns.
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", cancelRentOrder.getMobile() + "");
				parame.put("appNo", cancelRentOrder.getAppNo() + "");
				parame.put("rentStatus", cancelRentOrder.getRentStatus());

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLCANCELRENTORDER,
						null, JdaApplication.gson.toJson(parame));
			}

			// Same success and failure posting as the other methods. A reply that parses to null
			// sends no message.
			@Override
			public void onLoadSuccess(CancelRentOrder data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public CancelRentOrder JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (CancelRentOrder) GsonUtils.getMutileBean(result, new TypeToken<CancelRentOrder>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}


	/**
	 * 保存充电订单状态
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param cancelChargeOrder
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void cancelChargeOrder(Activity activity, final Handler handler,
										 final CancelChargeOrder cancelChargeOrder, final int what) {
		// Sends a new charge status for one charging order, identified by mobile and appNo.
		CommonServices<CancelChargeOrder> commonTask = new CommonServices<CancelChargeOrder>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// chargeStatus keeps its own type here, while updateChargeStatus sends the same
				// key as a string.
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", cancelChargeOrder.getMobile() + "");
				parame.put("appNo", cancelChargeOrder.getAppNo() + "");
				parame.put("chargeStatus", cancelChargeOrder.getChargeStatus());

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLCANCELCHARGEORDER,
						null, JdaApplication.gson.toJson(parame));
			}

			// A success code yields message(what, bean). Any other non-null reply yields
			// message(1, returnMsg).
			@Override
			public void onLoadSuccess(CancelChargeOrder data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public CancelChargeOrder JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (CancelChargeOrder) GsonUtils.getMutileBean(result, new TypeToken<CancelChargeOrder>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}

	/**
	 * DIY充电订单列表订单提交
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param diyColonyOrder
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void submitDIYColonyOrder(Activity activity, final Handler handler,
											final DIYColonyOrder diyColonyOrder, final int what) {
		// Submits a charging order built from user-chosen time, location and charge plan values.
		// It carries the largest body in this class.
		CommonServices<DIYColonyOrder> commonTask = new CommonServices<DIYColonyOrder>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// Scalar fields are stringified. The charge lists, imerengecyFlag, city, county,
				// coordinates and station name and address keep their own types. A HashMap keeps
				// no insertion order, so the JSON key order differs from the order of these puts.
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", diyColonyOrder.getMobile() + ""); // 电话号码
				parame.put("orderType", diyColonyOrder.getOrderType() + ""); // 绑定订单的类型
				parame.put("orderMode", diyColonyOrder.getOrderMode() + ""); // 提交订单模式
				parame.put("colonyType", diyColonyOrder.getColonyType() + ""); // 候约类型
				parame.put("colonyBgnTime", diyColonyOrder.getColonyBgnTime() + ""); // 绑定订单类型的候约开始时间
				parame.put("colonyEndTime", diyColonyOrder.getColonyEndTime() + ""); // 绑定订单类型的候约结束时间
				parame.put("orderTime", diyColonyOrder.getOrderTime() + ""); // 下单时间
				parame.put("colonyTimeExistsFlag", diyColonyOrder.getColonyTimeExistsFlag() + ""); // 候约时间不存在标志
				parame.put("elecMode", diyColonyOrder.getElecMode() + ""); // 用户订单类型
				parame.put("licenseNo", diyColonyOrder.getLicenseNo() + ""); // 车牌号码
				parame.put("tariffType", diyColonyOrder.getTariffType() + ""); // 资费类型
				parame.put("planChargingPq", diyColonyOrder.getPlanChargingPq() + ""); // 计划充电电量
				parame.put("planChargingTimes", diyColonyOrder.getPlanChargingTimes() + ""); // 计划充电时间
				parame.put("planChargingAmt", diyColonyOrder.getPlanChargingAmt() + ""); // 计划充电金额
				parame.put("prepayTBal", diyColonyOrder.getPrepayTBal() + ""); // 预付款总额
				parame.put("prcChargeDetList", diyColonyOrder.getPrcChargeDetList()); // 应收费用明细
				parame.put("prcChargeList", diyColonyOrder.getPrcChargeList()); // 应收费用
				parame.put("imerengecyFlag", diyColonyOrder.getImerengecyFlag()); // 紧急任务标志类型
				parame.put("city", diyColonyOrder.getCity()); // 城市名称
				parame.put("county", diyColonyOrder.getCounty()); // 区县
				// rtLon and rtLat are not stringified, so numeric coordinates reach the server as
				// JSON numbers if the getters return numbers.
				parame.put("rtLon", diyColonyOrder.getRtLon()); // 经度
				parame.put("rtLat", diyColonyOrder.getRtLat()); // 纬度
				parame.put("colonyName", diyColonyOrder.getColonyName()); // 电站名称
				parame.put("colonyAddr", diyColonyOrder.getColonyAddr()); // 电站地址

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLSUBMITDIYCOLONYORDER,
						// 订单提交
						null, JdaApplication.gson.toJson(parame));
			}

			// The parsed DIYColonyOrder is handed to the caller on success, for example to read
			// fields returned by the server.
			@Override
			public void onLoadSuccess(DIYColonyOrder data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			// An empty or malformed reply string goes through GsonUtils here, and any Gson
			// exception is thrown back into CommonServices.
			@Override
			public DIYColonyOrder JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (DIYColonyOrder) GsonUtils.getMutileBean(result, new TypeToken<DIYColonyOrder>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}

	/**
	 * 固定候约订单提交
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param fixedColonyOrder
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void submitFixedColonyOrder(Activity activity, final Handler handler,
											  final FixedColonyOrder fixedColonyOrder, final int what) {
		// Submits a fixed colony order. The body resembles submitDIYColonyOrder but has no
		// location fields.
		CommonServices<FixedColonyOrder> commonTask = new CommonServices<FixedColonyOrder>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// joinFlag and colonyNo appear only in this request and submitColonyOrder. In this
				// method colonyTimeExistsFlag is not sent.
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", fixedColonyOrder.getMobile() + "");
				parame.put("orderType", fixedColonyOrder.getOrderType() + "");
				parame.put("orderMode", fixedColonyOrder.getOrderMode() + "");
				parame.put("joinFlag", fixedColonyOrder.getJoinFlag() + "");
				parame.put("colonyNo", fixedColonyOrder.getColonyNo() + ""); // 候约个数组
				parame.put("colonyBgnTime", fixedColonyOrder.getColonyBgnTime() + "");
				parame.put("colonyEndTime", fixedColonyOrder.getColonyEndTime() + "");
				parame.put("orderTime", fixedColonyOrder.getOrderTime() + "");
				parame.put("elecMode", fixedColonyOrder.getElecMode() + "");
				parame.put("licenseNo", fixedColonyOrder.getLicenseNo() + "");
				parame.put("tariffType", fixedColonyOrder.getTariffType() + "");
				parame.put("planChargingPq", fixedColonyOrder.getPlanChargingPq() + "");
				parame.put("planChargingTimes", fixedColonyOrder.getPlanChargingTimes() + "");
				parame.put("planChargingAmt", fixedColonyOrder.getPlanChargingAmt() + "");
				parame.put("prepayTBal", fixedColonyOrder.getPrepayTBal() + "");
				// The two charge lists and imerengecyFlag keep their own types. Every other value
				// is sent as a string, with "null" for any null getter result.
				parame.put("prcChargeList", fixedColonyOrder.getPrcChargeList());
				parame.put("prcChargeDetList", fixedColonyOrder.getPrcChargeDetList());
				parame.put("imerengecyFlag", fixedColonyOrder.getImerengecyFlag());

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLSUBMITFIXEDCOLONYORDER,
						null, JdaApplication.gson.toJson(parame));
			}

			// Message posting is identical to the other submit methods: what on success, 1 with
			// returnMsg otherwise.
			@Override
			public void onLoadSuccess(FixedColonyOrder data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public FixedColonyOrder JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (FixedColonyOrder) GsonUtils.getMutileBean(result, new TypeToken<FixedColonyOrder>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}

	/**
	 * 候约订单列表中候约订单的提交
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param colonyOrderInfo
	 *            请求数据
	 * @param what
	 *            大于零 请求成功通知标识
	 */
	public static void submitColonyOrder(Activity activity, final Handler handler,
										 final ColonyOrderInfo colonyOrderInfo, final int what) {
		// Submits a colony order chosen from the colony order list. It sends a prepay list instead
		// of the charge lists that the DIY and fixed submissions carry.
		CommonServices<ColonyOrderInfo> commonTask = new CommonServices<ColonyOrderInfo>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", colonyOrderInfo.getMobile() + ""); // 电话号码
				parame.put("orderType", colonyOrderInfo.getOrderType() + ""); // 订单类型
				parame.put("orderMode", colonyOrderInfo.getOrderMode() + ""); // 订单模式
				parame.put("colonyNo", colonyOrderInfo.getColonyNo() + ""); // 候约个数
				parame.put("colonyBgnTime", colonyOrderInfo.getColonyBgnTime() + ""); // 候约开始时间
				parame.put("colonyEndTime", colonyOrderInfo.getColonyEndTime() + ""); // 候约结束时间
				parame.put("orderTime", colonyOrderInfo.getOrderTime() + ""); // 下单时间
				parame.put("colonyTimeExistsFlag", colonyOrderInfo.getColonyTimeExistsFlag() + ""); // 候约时间不存在标志
				parame.put("elecMode", colonyOrderInfo.getElecMode() + ""); // 用户订单类型
				parame.put("licenseNo", colonyOrderInfo.getLicenseNo() + ""); // 车牌号码
				parame.put("tariffType", colonyOrderInfo.getTariffType() + ""); // 资费类型
				parame.put("planChargingPq", colonyOrderInfo.getPlanChargingPq() + ""); // 计划充电电量
				parame.put("planChargingTimes", colonyOrderInfo.getPlanChargingTimes() + ""); // 计划充电时间
				parame.put("planChargingAmt", colonyOrderInfo.getPlanChargingAmt() + ""); // 计划充电金额
				parame.put("prepayTBal", colonyOrderInfo.getPrepayTBal() + ""); // 预付款总额
				// The key is prepayBalList while the getter is getPrepayballist. The list is
				// serialized as its own JSON structure, not as a string.
				parame.put("prepayBalList", colonyOrderInfo.getPrepayballist()); // 预支付费用集合

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLSUBMITCOLONYORDER,
						null, JdaApplication.gson.toJson(parame));
			}

			// A success code delivers the ColonyOrderInfo bean under what, and a failing code
			// delivers returnMsg under 1.
			@Override
			public void onLoadSuccess(ColonyOrderInfo data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public ColonyOrderInfo JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (ColonyOrderInfo) GsonUtils.getMutileBean(result, new TypeToken<ColonyOrderInfo>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}

	/**
	 * 充电订单列表中充电订单的提交
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param chargeOrderInfo
	 *            请求数据
	 */
	public static void submitChargeOrder(Activity activity, final Handler handler,
										 final ChargeOrderInfo chargeOrderInfo) {
		// Has no what parameter. Success is always reported under what 0, so the caller's handler
		// must treat 0 as the bean and 1 as an error string.
		CommonServices<ChargeOrderInfo> commonTask = new CommonServices<ChargeOrderInfo>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// Identifies the charging point by stationNo, pileNo and gunNo and sends
				// electrical ratings as strings. Only the two charge lists keep their own types.
				Map<String, Object> parame = new HashMap<>();
				parame.put("mobile", chargeOrderInfo.getMobile() + "");
				parame.put("stationNo", chargeOrderInfo.getStationNo() + ""); // 电站编号
				parame.put("elecMode", chargeOrderInfo.getElecMode() + ""); // 用电类型
				parame.put("orderType", chargeOrderInfo.getOrderType() + ""); // 订单类型
				parame.put("orderMode", chargeOrderInfo.getOrderMode() + ""); // 订单模式
				parame.put("chargingType", chargeOrderInfo.getChargingType() + ""); // 充电类型
				parame.put("pileNo", chargeOrderInfo.getPileNo() + ""); // 充电桩编号
				parame.put("gunNo", chargeOrderInfo.getGunNo() + ""); // 充电枪编号
				parame.put("chargeVolt", chargeOrderInfo.getChargeVolt() + ""); // 充电电压
				parame.put("maxCurrent", chargeOrderInfo.getMaxCurrent() + ""); // 最大电流
				parame.put("powerRating", chargeOrderInfo.getPowerRating() + ""); // 额定功率
				parame.put("licenseNo", chargeOrderInfo.getLicenseNo() + ""); // 车牌号码
				parame.put("tariffType", chargeOrderInfo.getTariffType() + ""); // 资费类型
				parame.put("planChargingPq", chargeOrderInfo.getPlanChargingPq() + ""); // 计划充电电量
				parame.put("planChargingTimes", chargeOrderInfo.getPlanChargingTimes() + ""); // 计划充电时间
				parame.put("planChargingAmt", chargeOrderInfo.getPlanChargingAmt() + ""); // 计划充电金额
				parame.put("prepayTBal", chargeOrderInfo.getPrepayTBal() + ""); // 预付款总额
				parame.put("prcChargeDetList", chargeOrderInfo.getPrcChargeDetList()); // 应收费用明细
				parame.put("prcChargeList", chargeOrderInfo.getPrcChargeList()); // 应收费用集合

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLSUBMITCHARGEORDER,
						null, JdaApplication.gson.toJson(parame));
			}

			// The fixed code 0 replaces the caller-chosen success code used by the other submit
			// methods.
			@Override
			public void onLoadSuccess(ChargeOrderInfo data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public ChargeOrderInfo JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (ChargeOrderInfo) GsonUtils.getMutileBean(result, new TypeToken<ChargeOrderInfo>() {
				}.getType());
			}

			// Failures still use code 1, so codes 0 and 1 cover every message this request can
			// post.
			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		commonTask.exeuce();
	}

	/**
	 * 充电状态更新
	 *
	 * @param activity
	 *            上下文引用
	 * @param handler
	 *            数据回调接口
	 * @param updateChargeStatusInfo
	 *            请求数据
	 */
	public static void updateChargeStatus(Activity activity, final Handler handler,
										  final UpdateChargeStatusInfo updateChargeStatusInfo) {
		// Updates the charge status of one order and, like submitChargeOrder, reports success
		// under the fixed code 0.
		CommonServices<UpdateChargeStatusInfo> commonTask = new CommonServices<UpdateChargeStatusInfo>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// All three values are stringified, including chargeStatus, which
				// cancelChargeOrder sends in its own type.
				Map<String, Object> parame = new HashMap<>();
				parame.put("appNo", updateChargeStatusInfo.getAppNo() + "");
				parame.put("chargeStatus", updateChargeStatusInfo.getChargeStatus() + "");
				parame.put("mobile", updateChargeStatusInfo.getMobile() + "");

				return new WebConnectInfo(WebConnectInfo.POST,
						Content.URLUPDATECHARGESTATUS,
						null, JdaApplication.gson.toJson(parame));
			}

			// Example: an accepted return code posts message(0, bean); a rejected one posts
			// message(1, returnMsg).
			@Override
			public void onLoadSuccess(UpdateChargeStatusInfo data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else if (null != data) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public UpdateChargeStatusInfo JsonToBean(String result)
					throws JsonSyntaxException, JsonParseException {
				return (UpdateChargeStatusInfo) GsonUtils.getMutileBean(result, new TypeToken<UpdateChargeStatusInfo>() {
				}.getType());
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		};
		// The dialog flag is off for this update, matching queryStoreList.
		commonTask.setShowDialog(false);
		commonTask.exeuce();
	}

}
