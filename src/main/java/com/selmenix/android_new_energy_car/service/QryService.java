/*
 * Sends query and login requests to a server and reports each outcome to a caller's Handler as a
 * Message. Each public method builds an anonymous CommonServices subclass and then calls exeuce()
 * on it. The subclass supplies four hooks: getWebConnectInfo builds a POST with a JSON body from
 * the method's arguments, JsonToBean parses the response into the bean type, and onLoadSuccess or
 * onLoadFailure turn the result into a message. A success carries the bean under the caller's
 * code, and login uses code 0 for this. A rejection or a failure carries text under code 1.
 */
package com.selmenix.android_new_energy_car.service;

import com.selmenix.android_new_energy_car.common.Content;
import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AcctBalance;
import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.domain.CustBilling;
import com.selmenix.android_new_energy_car.domain.NewOpenInfo;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, so every call is independent and each call builds its own request object.
 */
public class QryService {
    /**
     * 查询租车订单信息
     * @param activity activity界面
     * @param handler  消息传送对象
     * @param appNo 租车订单app号
     */
    public static void qryRentOrderDet(final Activity activity, final Handler handler, final String appNo, final int what){
        // The type argument fixes both what JsonToBean must return and what onLoadSuccess
        // receives, so those three must name the same bean class.
        CommonServices<OrderDetailResultInfo> commonServices = new CommonServices<OrderDetailResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                // The map is turned into the JSON request body by the shared Gson instance; for
                // example, appNo "A1" gives the body {"appNo":"A1"}.
                Map<String, Object> parame = new HashMap<>();
                parame.put("appNo", appNo);
                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYRENTORDERDET,
                        null, JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(OrderDetailResultInfo data) {
                // There are three outcomes: a success code sends the parsed bean as msg.obj under
                // what, a non-success code sends the server's returnMsg under 1, and null data
                // sends nothing at all. Because of this, a caller passing what = 1 cannot tell a
                // result from an error message.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // Failures reported as text share code 1 with rejected return codes, so the
                // handler sees one error channel for both.
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public OrderDetailResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                // The anonymous TypeToken subclass keeps the full generic type for Gson at
                // runtime; the cast narrows the helper's result to the bean type.
                return (OrderDetailResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<OrderDetailResultInfo>(){}.getType());
            }
        };
        // Starts the request only after every hook is defined; the arguments captured above are
        // read later inside the hooks, which is why they are declared final.
        commonServices.exeuce();
    }

    /**
     * 查询最新的开户信息
     *
     * @param activity activity界面
     * @param handler  消息传送对象
     * @param newOpenInfo  查询最新的开户信息 参数
     */
    public static void qryNewOpenInfo(final Activity activity, final Handler handler, final NewOpenInfo newOpenInfo, final int what) {
        CommonServices<NewOpenInfo> commonServices = new CommonServices<NewOpenInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // Only infoType is taken from the argument; the bean handed to the handler is the
                // one parsed from the response, not the newOpenInfo passed in.
                parame.put("infoType", newOpenInfo.getInfoType());

                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYNEWOPENINFO,
                        null, JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(NewOpenInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // As in the other queries, a null-but-successful path is impossible here
                    // because the null check comes first.
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public NewOpenInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (NewOpenInfo) GsonUtils.getMutileBean(json, new TypeToken<NewOpenInfo>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 查询用户月账单信息
     *
     * @param activity activity界面
     * @param handler  消息传送对象
     * @param custBilling  查询用户月账单信息 参数
     */
    public static void qryCustBilling(final Activity activity, final Handler handler, final CustBilling custBilling, final int what) {
        CommonServices<CustBilling> commonServices = new CommonServices<CustBilling>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // Two keys are sent, giving a body such as {"mobile":"m","billDate":"d"}; HashMap
                // ordering may change key order in the JSON, which an object body does not depend
                // on.
                parame.put("mobile", custBilling.getMobile());
                parame.put("billDate", custBilling.getBillDate());
                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYCUSTBILLING,
                        null, JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(CustBilling data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    // The message text is returnMsg from the parsed response, so it may be null if
                    // the server omitted it.
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public CustBilling JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (CustBilling) GsonUtils.getMutileBean(json, new TypeToken<CustBilling>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 查询用户余额信息
     *
     * @param activity    activity界面
     * @param handler     消息传送对象
     * @param acctBalance 查询用户余额信息 参数
     */
    public static void qryAcctBalance(final Activity activity, final Handler handler, final AcctBalance acctBalance, final int what) {
        CommonServices<AcctBalance> commonServices = new CommonServices<AcctBalance>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // Only mobile is sent; other fields of acctBalance do not reach the server.
                parame.put("mobile", acctBalance.getMobile());

                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYACCTBALANCE,
                        null, JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(AcctBalance data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public AcctBalance JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (AcctBalance) GsonUtils.getMutileBean(json, new TypeToken<AcctBalance>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 登录请求
     * @param activity    activity界面
     * @param handler     消息传送对象
     * @param mobile     手机号码
     * @param password    登录密码
     */
    public static void login(final Activity activity, final Handler handler, final String mobile, final String password){
        CommonServices<UserResultInfo> commonServices = new CommonServices<UserResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // Both credentials go into the same JSON body, for example
                // {"mobile":"m","password":"p"}.
                parame.put("mobile", mobile);
                parame.put("password", password);
                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLLOGIN,
                        null, JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(UserResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // Unlike the other methods, login has no what parameter, so its success always
                    // arrives as message code 0.
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public UserResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (UserResultInfo) GsonUtils.getMutileBean(json, new TypeToken<UserResultInfo>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }


    /**
     * 查询能借车、还车城市信息
     * @param activity 界面
     * @param handler 消息接收对象
     * @param city 城市信息对象
     * @param what 消息识别码
     */
    public static void citySearch(final Activity activity, final Handler handler, final City city, final int what) {
        CommonServices<City> commonServices = new CommonServices<City>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // Appending "" makes the value a String in every case; a null city name is sent as
                // the text null, not as JSON null.
                parame.put("cityName", city.getCityName() + "");

                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLCITYSEARCH, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(City data) {
                // A success return code sends the bean; a rejection sends the returnMsg text under
                // code 1.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // The failure text is passed unchanged as msg.obj.
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public City JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                // The response is parsed into a City bean, which carries the return code and
                // message checked above.
                return (City) GsonUtils.getMutileBean(json, new TypeToken<City>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }
}
