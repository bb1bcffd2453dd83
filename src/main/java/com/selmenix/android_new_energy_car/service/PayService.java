/*
 * Sends recharge requests for two payment channels and hands the server's Recharge reply to a
 * Handler. weChatRecharge and recharge build the same JSON body from a Recharge bean, with mobile,
 * transactionChannel, inExpAmount and appNo. They differ only in endpoint (URLWECHATRECHARGE or
 * URLALIPAYRECHARGE) and in debug logging. Each wraps the request in an anonymous CommonServices
 * subclass and calls exeuce(). Success is reported with the caller's what and the parsed Recharge,
 * and server or request errors with what 1 and a message string.
 */
package com.selmenix.android_new_energy_car.service;

import com.selmenix.android_new_energy_car.common.Content;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.Recharge;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

public class PayService {

    /**
     * The passed Recharge only supplies request fields; the Handler receives the Recharge parsed
     * from the reply. A null parsed reply posts nothing.
     */
    public static void weChatRecharge(final Activity activity, final Handler handler, final Recharge recharge, final int what) {
        CommonServices<Recharge> commonServices = new CommonServices<Recharge>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // Appending "" turns each value into text, so if getInExpAmount returns 50 the
                // body holds "50", and a null becomes "null". appNo is put as returned, without
                // that conversion.
                parame.put("mobile", recharge.getMobile() + "");
                parame.put("transactionChannel", recharge.getTransactionChannel() + "");
                parame.put("inExpAmount", recharge.getInExpAmount() + "");
                parame.put("appNo", recharge.getAppNO());
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLWECHATRECHARGE, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(Recharge data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // The "Long" log lines only record which branch ran and do not affect what is
                    // posted.
                    Log.e("Long", "data.getReturnCode()" + data.getReturnCode());
                    Log.e("Long", "111111");
                    Message msg = handler.obtainMessage(what, data);
                    msg.sendToTarget();
                } else {
                    if (data != null) {
                        Log.e("Long", "222222");
                        Message msg = handler.obtainMessage(1, data.getReturnMsg());
                        msg.sendToTarget();
                    }
                }
            }

            @Override
            public void onLoadFailure(String error) {
                Log.e("Long", "333333");
                // Request failures share what 1 with server errors, so obj is a String in both
                // cases.
                Message msg = handler.obtainMessage(1, error);
                msg.sendToTarget();
            }

            @Override
            public Recharge JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                Recharge result = (Recharge) GsonUtils.getMutileBean(json,
                        new TypeToken<Recharge>() {
                        }.getType());
                return result;
            }
        };
        commonServices.exeuce();
    }

    /**
     * Builds the same body and handles the reply the same way as weChatRecharge, but posts to
     * URLALIPAYRECHARGE and logs nothing.
     */
    public static void recharge(final Activity activity, final Handler handler, final Recharge recharge, final int what) {
        CommonServices<Recharge> commonServices = new CommonServices<Recharge>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                parame.put("mobile", recharge.getMobile() + "");
                parame.put("transactionChannel", recharge.getTransactionChannel() + "");
                parame.put("inExpAmount", recharge.getInExpAmount() + "");
                parame.put("appNo", recharge.getAppNO());
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLALIPAYRECHARGE, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(Recharge data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    Message msg = handler.obtainMessage(what, data);
                    msg.sendToTarget();
                } else {
                    if (data != null) {
                        Message msg = handler.obtainMessage(1, data.getReturnMsg());
                        msg.sendToTarget();
                    }
                }
            }

            @Override
            public void onLoadFailure(String error) {
                Message msg = handler.obtainMessage(1, error);
                msg.sendToTarget();
            }

            @Override
            public Recharge JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                // The TypeToken gives GsonUtils the Recharge type at runtime, and the cast narrows
                // the result back to Recharge.
                Recharge result = (Recharge) GsonUtils.getMutileBean(json,
                        new TypeToken<Recharge>() {
                        }.getType());
                return result;
            }
        };
        commonServices.exeuce();
    }
}
