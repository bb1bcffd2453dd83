/*
 * Streams a URL to a local file while reporting whole-percent progress to an optional listener,
 * and offers static helpers that each send one JSON POST request to a backend endpoint. Each
 * helper builds an anonymous CommonServices subclass typed to its own bean class and turns the
 * bean's fields into a parameter map that JdaApplication.gson serializes as the request body. The
 * same subclass parses the response back into that bean type with GsonUtils and forwards the
 * outcome to the caller's Handler. Success goes out under the caller's what code, and server or
 * load errors go out under code 1. The download part keeps per-instance state (progress, lastRate,
 * listener), so one DownloadService object should run one download at a time; the static helpers
 * share no state.
 */
package com.selmenix.android_new_energy_car.service;

import com.selmenix.android_new_energy_car.common.Content;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.ChargeOrderDet;
import com.selmenix.android_new_energy_car.domain.ChargeProgressInfo;
import com.selmenix.android_new_energy_car.domain.ChargingPrepayAmt;
import com.selmenix.android_new_energy_car.domain.ColonyChargePrepayAmt;
import com.selmenix.android_new_energy_car.domain.ConolyOrderDet;
import com.selmenix.android_new_energy_car.domain.DIYColony;
import com.selmenix.android_new_energy_car.domain.ExistColonyListInfo;
import com.selmenix.android_new_energy_car.domain.PileInfoByGunNo;
import com.selmenix.android_new_energy_car.domain.QueryAppImg;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.FileUtil;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadService {

    /**
     * Latest computed percent, overwritten on every chunk read; it is only passed to the listener
     * when it crosses the lastRate threshold.
     */
    private int progress;

    /**
     * Highest percent already reported to the listener. It is an instance field, reset at the
     * start of each download on the same object.
     */
    private int lastRate = 0;

    /**
     * Optional callback; when null, downloadFile still copies the whole stream but reports
     * nothing. The callback runs on whatever thread calls downloadFile.
     */
    private ProgressListener progressListener;

    /**
     * Blocks until the whole body is copied and then returns fileSavePath unchanged. Any
     * IOException from opening, reading or writing reaches the caller, but the finally chain still
     * closes both streams and disconnects first.
     */
    public String downloadFile(String Url, String fileSavePath) throws IOException {
            // Reset so that a second download on the same object starts reporting from 1% again;
            // without it, percents at or below the previous run's last value would be suppressed.
            lastRate = 0;
            URL url = new URL(Url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
            // Read before getInputStream. When the server sends no length this is -1, so every
            // computed percent is negative and the listener is never called. When the length is 0,
            // the division below yields Infinity, which the int cast turns into Integer.MAX_VALUE.
            int fileLength = conn.getContentLength();
            is = conn.getInputStream();
            File file = new File(fileSavePath);
            //判断文件名是否存在
            FileUtil.createOrReplaceFile(file);
        fos = new FileOutputStream(file);
            //缓存
            int count = 0;
            // A 1024-byte chunk buffer; a read may fill fewer bytes, so only the first length
            // bytes are counted and written.
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 only at end of stream, and 0 is not expected here because the
                // buffer is non-empty.
                int length = is.read(buffer);
                if (length != -1) {
                    count += length;
                    // The float cast avoids integer division, which would give 0 until the last
                    // byte. Example with a 1,000,000-byte file: after 5 chunks count is 5,120, and
                    // 5120/1000000*100 = 0.512, truncated to 0. After 10 chunks count is 10,240,
                    // giving 1.024 and then 1.
                    progress = (int) (((float) count / fileLength) * 100);
//					发送消息，数字更新
                    if (progress >= (lastRate + 1)) {
                        lastRate = progress;
                        if (progressListener != null) {
                            progressListener.onProgress(progress);
                        }
                    }
                    // Written after the callback, so a listener sees a percent a moment before
                    // those bytes reach the file.
                    fos.write(buffer, 0, length);

                } else {
                    // Both streams are closed here once read returns -1 for end of stream, and
                    // again in the finally block below.
                    fos.close();
                    is.close();
                    break;
                }

            }
            // Returns the same path string the caller passed, not a path built from the URL.
            return fileSavePath;
            } finally {
                // Nested finally blocks ensure that if closing the file stream throws, the input
                // stream is still closed, and if that also throws, the connection is still
                // disconnected.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
            }

    }

    /**
     * Takes effect for the next progress update, including during a running download; passing null
     * stops further callbacks.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Receives percent values that strictly increase within one download and start at 1 or above
     * for a known, non-zero content length.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }
    /**
     * 获取充电进度信息
     * @param mActivity
     * @param mHandler
     * @param chargeProgressInfo
     * @param what
     */
    public static void getChargeProgress(Activity mActivity, final Handler mHandler, final ChargeProgressInfo chargeProgressInfo, final int what) {
        // Requests charge progress for the bean's mobile number. A reply with a success code goes
        // to the handler as the parsed ChargeProgressInfo under what, and any other parsed reply
        // goes as its return message under 1.
        CommonServices<ChargeProgressInfo> mService = new CommonServices<ChargeProgressInfo>(mActivity) {
            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // The + "" forces a string value, so a null mobile is sent as the text "null"
                // rather than omitted or sent as JSON null.
                parame.put("mobile", chargeProgressInfo.getMobile() + "");

                // Debug traces under the tag "Long" at error level; the numbers only mark which
                // callback ran.
                Log.e("Long","2");
                return new WebConnectInfo(WebConnectInfo.POST, Content.URLGETCHARGEPROGRESS, null, JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ChargeProgressInfo data) {
                // When data is null nothing is sent to the handler, so the caller gets no message
                // at all for an unparseable or empty reply. Callers should pick a what other than
                // 1, or success and error messages arrive under the same code.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    Log.e("Long","3");
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        Log.e("Long",data.getReturnCode()+"");
                        Log.e("Long","4");
                        // Message 1 carries a String (the server's return message), whereas the
                        // success message carries the bean, so handlers must check what before
                        // casting obj.
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }
            @Override
            public void onLoadFailure(String errorMsg) {
                Log.e("Long","5");
                // Same code 1 as a server-side error, so the handler cannot tell a transport
                // failure from a rejected request except by the message text.
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public ChargeProgressInfo JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                Log.e("Long","6");
                // The anonymous TypeToken subclass captures the target type at runtime for
                // GsonUtils to deserialize into.
                return GsonUtils.getMutileBean(response, new TypeToken<ChargeProgressInfo>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }
    /**
     * Looks up pile information for one gun number and reports it to the handler the same way:
     * bean under what on success, text under 1 otherwise.
     */
    public static void qryPileInfoByGunNo(Activity mActivity, final Handler mHandler, final PileInfoByGunNo pileInfoByGunNo, final int what) {
        CommonServices<PileInfoByGunNo> mService = new CommonServices<PileInfoByGunNo>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // Stringified like the mobile above, so a null gun number is sent as "null".
                parame.put("gunNo", pileInfoByGunNo.getGunNo() + "");
                return new WebConnectInfo(WebConnectInfo.POST, Content.URLQRYPILEINFOBYGUNNO, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(PileInfoByGunNo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public PileInfoByGunNo JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<PileInfoByGunNo>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }
    /**
     * Queries the existing colony list for a colony number and a time window; the result flows to
     * the handler with the same success and error codes as the other helpers.
     */
    public static void qryExistColonyList(Activity mActivity, final Handler mHandler, final ExistColonyListInfo existColonyListInfo, final int what) {
        CommonServices<ExistColonyListInfo> mService = new CommonServices<ExistColonyListInfo>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // All four values are sent as strings, so numeric or null fields become their text
                // forms, for example null becomes "null".
                parame.put("colonyNo", existColonyListInfo.getColonyNo()+"");
                parame.put("orderTime", existColonyListInfo.getOrderTime()+"");
                parame.put("startTime", existColonyListInfo.getStartTime()+"");
                parame.put("endTime", existColonyListInfo.getEndTime()+"");
                return new WebConnectInfo(WebConnectInfo.POST, Content.URLQRYEXISTCOLONYLIST, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ExistColonyListInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public ExistColonyListInfo JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<ExistColonyListInfo>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }
    /**
     * Asks for a prepay amount from location, electricity mode, tariff type and planned charging
     * parameter; success and error handling match the other helpers.
     */
    public static void qryChargingPrepayAmt(Activity mActivity, final Handler mHandler, final ChargingPrepayAmt chargingPrepayAmt, final int what) {
        CommonServices<ChargingPrepayAmt> mService = new CommonServices<ChargingPrepayAmt>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // Every value is stringified, unlike the colony prepay request below, where city
                // and county keep their own types.
                parame.put("city",chargingPrepayAmt.getCity()+"");
                parame.put("county",chargingPrepayAmt.getCounty()+"");
                parame.put("elecMode",chargingPrepayAmt.getElecMode()+"");
                parame.put("tariffType",chargingPrepayAmt.getTariffType()+"");
                parame.put("planChargingPara",chargingPrepayAmt.getPlanChargingPara()+"");
                return new WebConnectInfo(WebConnectInfo.POST, Content.URLQRYCHARGINGPREPAYAMT, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ChargingPrepayAmt data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public ChargingPrepayAmt JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<ChargingPrepayAmt>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }

    /**
     * Prepay amount query for a colony. Three values are sent as strings and three as their raw
     * values, so the JSON body mixes forced strings with whatever type the getters return.
     */
    public static void qryColonyChargePrepayAmt(Activity mActivity, final Handler mHandler, final ColonyChargePrepayAmt colonyChargePrepayAmt, final int what) {
        CommonServices<ColonyChargePrepayAmt> mService = new CommonServices<ColonyChargePrepayAmt>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("elecMode",colonyChargePrepayAmt.getElecMode()+"");
                parame.put("tariffType",colonyChargePrepayAmt.getTariffType()+"");
                parame.put("planChargingPara",colonyChargePrepayAmt.getPlanChargingPara()+"");
                // Not stringified: these go to Gson as-is, so a null here is not turned into the
                // text "null" and a number stays a JSON number.
                parame.put("city",colonyChargePrepayAmt.getCity());
                parame.put("county",colonyChargePrepayAmt.getCounty());
                parame.put("colonyType",colonyChargePrepayAmt.getColonyType());
                return new WebConnectInfo(WebConnectInfo.POST, Content.URLQRYCOLONYCHARGEPREPAYAMT, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ColonyChargePrepayAmt data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public ColonyChargePrepayAmt JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<ColonyChargePrepayAmt>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }

    /**
     * Creates a user-defined colony from type, address, name, location and coordinates; the
     * server's reply bean goes to the handler under what on a success code.
     */
    public static void createDIYColony(Activity mActivity, final Handler mHandler, final DIYColony diyColony, final int what) {
        CommonServices<DIYColony> mService = new CommonServices<DIYColony>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("colonyType",diyColony.getColonyType());
                parame.put("colonyAddr",diyColony.getColonyAddr());
                parame.put("colonyName",diyColony.getColonyName());
                parame.put("city",diyColony.getCity());
                parame.put("county",diyColony.getCounty());
                // Coordinates are put raw, so their JSON form follows the getters' return type
                // rather than being converted to text.
                parame.put("rtLat",diyColony.getRtLat());
                parame.put("rtLon",diyColony.getRtLon());

                return new WebConnectInfo(WebConnectInfo.POST, Content.URLCREATEDIYCOLONY, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(DIYColony data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public DIYColony JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<DIYColony>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }

    /**
     * Fetches charge order details by application number; the flow is identical to the other
     * helpers.
     */
    public static void qryChargeOrderDet(Activity mActivity, final Handler mHandler, final ChargeOrderDet chargeOrderDet, final int what) {
        CommonServices<ChargeOrderDet> mService = new CommonServices<ChargeOrderDet>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // Sent raw rather than stringified, unlike the gun number and mobile parameters
                // above.
                parame.put("appNo",chargeOrderDet.getAppNo());

                return new WebConnectInfo(WebConnectInfo.POST, Content.URLQRYCHARGEORDERDET, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ChargeOrderDet data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public ChargeOrderDet JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<ChargeOrderDet>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }

    /**
     * Fetches colony order details by application number, with the same request shape as
     * qryChargeOrderDet but a different endpoint and result type.
     */
    public static void qryConolyOrderDet(Activity mActivity, final Handler mHandler, final ConolyOrderDet conolyOrderDet, final int what) {
        CommonServices<ConolyOrderDet> mService = new CommonServices<ConolyOrderDet>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("appNo",conolyOrderDet.getAppNo());

                return new WebConnectInfo(WebConnectInfo.POST, Content.URLQRYCONOLYORDERDET, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ConolyOrderDet data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                mHandler.obtainMessage(1, errorMsg).sendToTarget();
            }

            @Override
            public ConolyOrderDet JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<ConolyOrderDet>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }
/**
 * Requests app images of one type. Success and server-error replies are forwarded like the other
 * helpers, but a load failure produces no handler message.
 */
public static void queryAppImg(Activity mActivity, final Handler mHandler, final QueryAppImg queryAppImg, final int what) {
        CommonServices<QueryAppImg> mService = new CommonServices<QueryAppImg>(mActivity) {

            /**
             * 必须实现如何设置WebConnectInfo
             */
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // Passed raw, so the image type keeps the JSON type of its getter.
                parame.put("imgType",queryAppImg.getImgType());
                return new WebConnectInfo(WebConnectInfo.POST, Content.URLQUERYAPPIMG, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(QueryAppImg data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    mHandler.obtainMessage(what, data).sendToTarget();
                } else {
                    if (data != null){
                        mHandler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                    }

                }
            }

            // Empty body: on a load failure the handler receives nothing from this request, so
            // callers cannot rely on a message 1 here.
            @Override
            public void onLoadFailure(String errorMsg) {
            }

            @Override
            public QueryAppImg JsonToBean(String response) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(response, new TypeToken<QueryAppImg>() {
                }.getType());
            }
        };
        mService.setShowDialog(false);
        mService.exeuce();
    }
}
