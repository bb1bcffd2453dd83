/*
 * Sends map-related POST requests and reports each result to the caller's Handler. The requests
 * cover nearby points, vehicle types near a point, station lists, and pile-station or
 * residential-area details. Every public method builds an anonymous CommonServices subclass with
 * four hooks, then calls exeuce(). The hooks supply the request (an endpoint plus a JSON body made
 * by JdaApplication.gson), a JsonToBean parser driven by a Gson TypeToken, and success and failure
 * callbacks. Results reach the caller only as Message objects: a success code carries the parsed
 * bean in obj, and what 1 carries an error string. Methods differ in which what value marks
 * success and in which failures they report at all.
 */
package com.selmenix.android_new_energy_car.service;

import com.selmenix.android_new_energy_car.common.Content;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.ChargingPileInfoListResultInfo;
import com.selmenix.android_new_energy_car.domain.ColonyDetailInfo;
import com.selmenix.android_new_energy_car.domain.DotListResultInfo;
import com.selmenix.android_new_energy_car.domain.NearAutoResultInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.domain.PileStationDetInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so no state is shared between calls; each call builds
 * its own CommonServices instance.
 */
public class MapQueryService {
    // 地图附近点搜索
    public static void nearbySearch(final Activity activity, final Handler handler, final String stationType) {
        // Success is posted with what 0 and the DotListResultInfo in obj. A non-success return
        // code, or a failure passed to onLoadFailure, is posted with what 1 and a message string.
        // A null parsed result posts nothing, so the Handler may receive no reply.
        CommonServices<DotListResultInfo> commonServices = new CommonServices<DotListResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // Appending "" leaves a String unchanged but turns a null stationType into the
                // text "null", so the key is always present in the body.
                parame.put("stationType", stationType + "");
                // The third argument is left null and the parameters go in the fourth as JSON
                // text, e.g. {"stationType":"01"}.
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLNEARBYSEARCH, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(DotListResultInfo data) {
                // The null test runs first so getReturnCode is never called on a null bean;
                // ReturnCodeUtil decides which codes count as success.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    Message msg = handler.obtainMessage(0, data);
                    msg.sendToTarget();
                } else {
                    // Reached when data is null or its code is not a success; only the non-null
                    // case is reported, and it uses the server's own return message.
                    if (data != null) {
                        Message msg = handler.obtainMessage(1, data.getReturnMsg());
                        msg.sendToTarget();
                    }
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // This shares what 1 with server-side errors, so the Handler cannot tell the two
                // apart by what alone; obj is a String in both cases.
                Message msg = handler.obtainMessage(1, error);
                msg.sendToTarget();
            }

            @Override
            public DotListResultInfo JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                // The anonymous TypeToken subclass captures DotListResultInfo as a runtime Type
                // for GsonUtils, and the cast narrows the returned value to that bean type.
                DotListResultInfo dotListResultInfo = (DotListResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<DotListResultInfo>() {
                        }.getType());
                return dotListResultInfo;
            }
        };
        // All four hooks are defined before this call, which is the only place the request is
        // started.
        commonServices.exeuce();
    }

    // 地图附近点搜索
    public static void nearbySearch(final Activity activity, final Handler handler, final int messageId, final Map<String, Object> parame) {
        // This overload takes a caller-built parameter map and a caller-chosen success code, and
        // parses into NearDotResultInfo. Unlike the String overload, it stays silent when the
        // server returns a non-success code. Only successes and onLoadFailure errors reach the
        // Handler.
        CommonServices<NearDotResultInfo> commonServices = new CommonServices<NearDotResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                // parame is serialized as passed, with no keys added, so the caller's map alone
                // decides the body.
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLNEARBYSEARCH, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(NearDotResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // messageId is whatever the caller chose, while failures still use what 1;
                    // e.g. with messageId 3, success arrives as 3 and failure as 1.
                    Message msg = handler.obtainMessage(messageId, data);
                    msg.sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                Message msg = handler.obtainMessage(1, error);
                msg.sendToTarget();
            }

            @Override
            public NearDotResultInfo JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                NearDotResultInfo nearDotResultInfo = (NearDotResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<NearDotResultInfo>() {
                        }.getType());
                return nearDotResultInfo;
            }
        };
        commonServices.exeuce();
    }

    // 地图附近点搜索:车型列表
    public static void nearbySearchAutoType(final Activity activity, final Handler handler, final int messageId, final Map<String, Object> parame) {
        // Follows the map overload of nearbySearch but targets URLNEARSEARCHAUTOTYPE and parses
        // into NearAutoResultInfo. Server errors are reported with what 1. Because onLoadFailure
        // is empty, the Handler gets nothing when the request itself fails.
        CommonServices<NearAutoResultInfo> commonServices = new CommonServices<NearAutoResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLNEARSEARCHAUTOTYPE, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(NearAutoResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    Message msg = handler.obtainMessage(messageId, data);
                    msg.sendToTarget();
                } else {
                    // A null bean falls through here with no message.
                    if (data != null) {
                        Message msg = handler.obtainMessage(1, data.getReturnMsg());
                        msg.sendToTarget();
                    }
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // 请求失败时不通知
            }

            @Override
            public NearAutoResultInfo JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                NearAutoResultInfo nearAutoResultInfo = (NearAutoResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<NearAutoResultInfo>() {
                        }.getType());
                return nearAutoResultInfo;
            }
        };
        commonServices.exeuce();
    }

    // 地图站点列表搜索
    public static void stationListSearch(final Activity activity, final Handler handler, final String stationType) {
        // Matches the String overload of nearbySearch except for the URLSTATIONLISTSEARCH
        // endpoint, so the Handler sees the same what 0 and what 1 pattern for both.
        CommonServices<DotListResultInfo> commonServices = new CommonServices<DotListResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("stationType", stationType + "");
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLSTATIONLISTSEARCH, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(DotListResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    Message msg = handler.obtainMessage(0, data);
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
            public DotListResultInfo JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                DotListResultInfo dotListResultInfo = (DotListResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<DotListResultInfo>() {
                        }.getType());
                return dotListResultInfo;
            }
        };
        commonServices.exeuce();
    }

    // 地图站点列表搜索:电桩点
    public static void PileStationListSearch(final Activity activity, final Handler handler) {
        // Uses the same station-list endpoint as stationListSearch, with stationType fixed to
        // "02". It parses into ChargingPileInfoListResultInfo and posts success with what 2, so
        // one Handler can tell this reply apart from the what 0 lists.
        CommonServices<ChargingPileInfoListResultInfo> commonServices = new CommonServices<ChargingPileInfoListResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("stationType", "02");
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLSTATIONLISTSEARCH, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(ChargingPileInfoListResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // what 2 is hard-coded, while errors still use what 1 like the other list
                    // searches.
                    Message msg = handler.obtainMessage(2, data);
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
            public ChargingPileInfoListResultInfo JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                ChargingPileInfoListResultInfo chargingPileInfoListResultInfo = (ChargingPileInfoListResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<ChargingPileInfoListResultInfo>() {
                        }.getType());
                return chargingPileInfoListResultInfo;
            }
        };
        commonServices.exeuce();
    }

    // 桩点详情
    public static void qryPileStationDet(final Activity activity, final Handler handler, final String stationNo, final int what) {
        // Requests one station's details by stationNo and posts the PileStationDetInfo under the
        // caller's what. Server errors use what 1. Request failures and a null bean post nothing.
        CommonServices<PileStationDetInfo> commonServices = new CommonServices<PileStationDetInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // A null stationNo becomes the text "null" rather than being dropped from the
                // body.
                parame.put("stationNo", stationNo + "");
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYPILESTATIONDET, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(PileStationDetInfo data) {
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
                // 请求失败时不通知
            }

            @Override
            public PileStationDetInfo JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                PileStationDetInfo pileStationDetInfo = (PileStationDetInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<PileStationDetInfo>() {
                        }.getType());
                return pileStationDetInfo;
            }
        };
        commonServices.exeuce();
    }

    // 地图点小区详情
    public static void qryColonyDetail(final Activity activity, final Handler handler, final String colonyNo, final int what) {
        // Follows the same pattern as qryPileStationDet, keyed by colonyNo against
        // URLQRYCOLONYDETAIL and parsed into ColonyDetailInfo.
        CommonServices<ColonyDetailInfo> commonServices = new CommonServices<ColonyDetailInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("colonyNo", colonyNo + "");
                WebConnectInfo webConnectInfo = new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYCOLONYDETAIL, null,
                        JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(ColonyDetailInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // If the caller passes what 1, a success becomes indistinguishable by what
                    // from an error; obj would be a ColonyDetailInfo rather than a String.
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
                // 请求失败时不通知
            }

            @Override
            public ColonyDetailInfo JsonToBean(final String json) throws JsonSyntaxException, JsonParseException {
                ColonyDetailInfo colonyDetailInfo = (ColonyDetailInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<ColonyDetailInfo>() {
                        }.getType());
                return colonyDetailInfo;
            }
        };
        commonServices.exeuce();
    }
}
