/*
 * Shows an existing rental order and lets the user extend its return time, quote the extra cost
 * and submit the extension. initData starts qry, whose reply reaches the handler as case 0 and
 * fills the views through refreshUI(OrderDetailResultInfo). That call also stores the order fields
 * that later requests reuse: pttrcTime, city, county, autoType, autoModel and the original
 * prepayment. Tapping the return-time row opens a date-time wheel popup; a confirmed time that
 * passes checkXz is shown and triggers queryPrePay, whose quote (case 3) is stored and shown as a
 * cost difference. The extension button then sends submitRentRelet, and case 2 closes the screen;
 * every failure arrives as case 1 and is shown in a dialog.
 */
package com.selmenix.android_new_energy_car.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.PrePayResultInfo;
import com.selmenix.android_new_energy_car.domain.RentRelet;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.BitmapFillet;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.ProjUtil;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so one onClick switch handles both views registered in setListener.
 */
public class ReletActivity extends BaseFinalActivity implements OnClickListener {
    private TextView carNameTxt;
    private TextView orderStatusTxt;
    private TextView personNumTxt;
    private TextView addressTxt;
    private TextView totalTimeTxt;
    private LinearLayout goLilayout;
    private TextView takeCarTimeTxt;
    private TextView backCarTimeTxt;
    private TextView takeCarDotNameTxt;
    private TextView backCarDotNameTxt;
    private TextView ensureMoneyTxt;
    private TextView prepareMoneyTxt;
    private Button submitBtn;
    private ImageView carImgv;
    private String appNo;
    private String pttrcTime;
    private String prtrcTime;
    private boolean isQuery;
    private boolean isOpen;
    private List<String> param;

    private TextView xzbackCarNameTxt;
    private TextView xzbackCarTimeTxt;
    private LinearLayout backCarTimeLilayout;
    private Button xz;
    private DateTimePicker2 mDateTimePicker;
    private AutoCarInfo selectAutoCarInfo;
    private DotInfo takeDotInfo;
    private DotInfo backDotInfo;
    private String city = "";
    private String county = "";
    private List<Charging> prcChargeList = new ArrayList<>();
    private List<ChargeDet> prcChargeDetList = new ArrayList<>();
    /**
     * Empty until the wheel is moved after the popup opens, so the confirm handler can tell
     * "untouched" from "picked".
     */
    private String timeString = "";
    private long time;
    /**
     * Holds the wheel's current selection; each showTimePop resets it to the current time.
     */
    private Calendar mDate = Calendar.getInstance();
    /**
     * Created without a looper argument, so it runs on the thread that built the activity;
     * requests post here so view updates happen on that thread. Case 0 means order detail, 1 an
     * error text, 2 a finished extension and 3 a price quote.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    OrderDetailResultInfo resultInfo = (OrderDetailResultInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog("提示", message, null);
                    break;
                case 2:
                    RentRelet rentRelet = (RentRelet) msg.obj;
                    refreshUI(rentRelet);
                    break;
                case 3:
                    PrePayResultInfo payResultInfo = (PrePayResultInfo) msg.obj;
                    refreshUI(payResultInfo);
                    break;
            }
        }
    };
    /**
     * Stays null until a quote succeeds; submitRentRelet refuses to send while it is null.
     */
    private PrePayResultInfo prePayResultInfo;
    private ListViewForSV list_amt_lv;
    private String autoType;
    private String autoModel;
    private String crwMode;
    private TextView xzfy;
    /**
     * The prepayment from the order detail, kept as the baseline that each new quote is compared
     * against.
     */
    private String saveGetPrepayTBal;
    private Button openBtn;

    /**
     * Builds a full-screen popup with a date-time wheel that starts at the current time. With what
     * 0 the confirm button only dismisses; any other value validates the picked time and, if
     * valid, shows it and requests a new quote.
     */
    private void showTimePop(View vi, final int what) {
        View popView = getLayoutInflater().inflate(R.layout.popup_window_time_wheel2, null);
        mDateTimePicker = (DateTimePicker2) popView.findViewById(R.id.date);
        Button qd = (Button) popView.findViewById(R.id.qd);
        Date date = new Date(System.currentTimeMillis());
        time = System.currentTimeMillis();
        timeString = "";
        mDate.setTime(date);
        final Calendar initDate = Calendar.getInstance();
        initDate.setTime(date);
        qd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (what == 0){
                    timeString.equals("");
                }else{
                    // A non-empty timeString means the wheel was moved, so updateText has already
                    // formatted the choice.
                    if (!timeString.equals("")){
                        boolean checkXz = checkXz("" + timeString);
                        if (checkXz){
                            xzbackCarTimeTxt.setText("" + timeString);
                            queryPrePay();
                        }
                    }else{
                        // The wheel was never moved, so the time captured when the popup opened is
                        // used instead.
                        String selectTime = getTimeString(initDate);
                        boolean checkXz = checkXz("" + selectTime);
                        if (checkXz){
                            xzbackCarTimeTxt.setText("" + selectTime);
                            queryPrePay();
                        }
                    }
                    // Cleared so a later popup does not reuse this selection.
                    timeString = "";
                }

                popupWindow.dismiss();

            }
        });
        // Both of these views only close the popup without applying a time.
        View rl2 = popView.findViewById(R.id.rl2);
        View rl3 = popView.findViewById(R.id.rl3);
        rl2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        rl3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mDateTimePicker.setVisibility(View.VISIBLE);
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker2.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker2 view, int year, int month, int day, int hour, int minute) {
                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, month);
                mDate.set(Calendar.DAY_OF_MONTH, day);
                mDate.set(Calendar.HOUR_OF_DAY, hour);
                mDate.set(Calendar.MINUTE, minute);
                mDate.set(Calendar.SECOND, 0);
                // The wheel's month is zero-based like Calendar's, which is why it is stored raw
                // but passed to updateText plus one.
                updateText(mDate.getTimeInMillis(), year, month + 1, day, hour, minute);

            }
        });
        mDateTimePicker.setDate(date);
        // The popup covers the screen.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A background drawable together with outside touch and focus lets taps outside the popup
        // and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(vi, Gravity.CENTER, 0, 0);
    }
    /**
     * Shared by the popup's listeners; each showTimePop replaces it with a new window.
     */
    private PopupWindow popupWindow;
    /**
     * Zero-pads each part into "yyyy-MM-dd HH:mm"; for example month 3, day 7, hour 9, minute 5
     * gives "-03-07 09:05" after the year.
     */
    private void updateText(long date, int year, int month,
                            int day, int hour, int minute) {
        time = date;
        String mon = "" + month;
        if (month < 10){
            mon = "0" + month;
        }
        String dav = "" + day;
        if (day < 10){
            dav = "0" + day;
        }
        String hou = "" + hour;
        if (hour < 10){
            hou = "0" + hour;
        }
        String minu = "" + minute;
        if (minute < 10){
            minu = "0" + minute;
        }
        timeString = year+ "-"+ mon + "-"+ dav + " "+ hou + ":"+ minu;
    }
    /**
     * Formats a Calendar in the same pattern as updateText, adding one to Calendar's zero-based
     * month.
     */
    public String getTimeString(Calendar date){
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH)+1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);

        String mon = "" + month;
        if (month < 10){
            mon = "0" + month;
        }
        String dav = "" + day;
        if (day < 10){
            dav = "0" + day;
        }
        String hou = "" + hour;
        if (hour < 10){
            hou = "0" + hour;
        }
        String minu = "" + minute;
        if (minute < 10){
            minu = "0" + minute;
        }
        return year+ "-"+ mon + "-"+ dav + " "+ hou + ":"+ minu ;
    }

    /**
     * Applies a successful quote: keeps it for submission, takes its charge lists as the ones to
     * send, and shows the new total and its difference from the original prepayment.
     */
    private void refreshUI(PrePayResultInfo resultInfo) {
        prePayResultInfo = resultInfo;
        Utils.showToast(resultInfo.getReturnMsg());
        newPrcChargeList = resultInfo.getPrcChargeList();
        newPrcChargeDetList = resultInfo.getPrcChargeDetList();
        String prepayTBal = resultInfo.getPrepayTBal();
        prepareMoneyTxt.setText(prepayTBal);
        Log.e("Long", "saveGetPrepayTBal:" + saveGetPrepayTBal);
        // Needs saveGetPrepayTBal from a loaded order detail; Double.valueOf throws on null or
        // non-numeric text.
        double yxSettleBal = Double.valueOf(saveGetPrepayTBal);
        double xzSettleBal = Double.valueOf(prepayTBal);
        double jg = xzSettleBal - yxSettleBal;
        // With "#.00" a saved 200.00 and a quote of 350.5 show "150.50", while a difference of 0.5
        // shows ".50" with no leading zero.
        DecimalFormat df   = new DecimalFormat("#.00");
        String format = df.format(jg);
        xzfy.setText(format);

    }

    /**
     * Only reached after the extension request succeeds; the screen closes right after the toast.
     */
    private void refreshUI(RentRelet rentRelet) {
        Toast.makeText(this, "续租成功", Toast.LENGTH_SHORT).show();
        finish();

    }

    private OrderDetailResultInfo resultInfo;
    /**
     * Fills the order views and stores the fields later requests need. Pay status "01" leaves the
     * status text empty and the submit button visible; "02" shows the rent status name and reveals
     * the extension button only for rent status "03"; any other pay status shows its own name.
     */
    private void refreshUI(OrderDetailResultInfo resultInfo) {
        Utils.showToast(resultInfo.getReturnMsg());
        this.resultInfo = resultInfo;
        carNameTxt.setText(resultInfo.getAutoModelName());
        String payStatus = resultInfo.getPayStatus();
        String payStatusName = resultInfo.getPayStatusName();

        String rentStatus = resultInfo.getRentStatus();
        String rentStatusName = resultInfo.getRentStatusName();

        String reletStatus = resultInfo.getReletStatus();
        Log.e("Long", "reletStatus:" + reletStatus);
        xz.setVisibility(View.GONE);
        String str = null;
        if (!"01".equals(payStatus)){
            if ("02".equals(payStatus)){
                str = rentStatusName;
                if (!rentStatus.equals("01")){
                    if (rentStatus.equals("03")){
                        xz.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                str = payStatusName;
            }
        }
        orderStatusTxt.setText(str);
        orderStatusTxt.setVisibility(View.VISIBLE);
        if ("使用中".equals(resultInfo.getPayStatusName())){
            orderStatusTxt.setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_download_btn_text_selector));
        }

        personNumTxt.setText("荷载人数：" + resultInfo.getLoadNum());
        addressTxt.setText("租赁点：" + resultInfo.getQcRtName());

        takeCarTimeTxt.setText(ProjUtil.subTime(resultInfo.getPttrcTime()));
        backCarTimeTxt.setText(ProjUtil.subTime(resultInfo.getPrtrcTime()));
        totalTimeTxt.setText("约" + Utils.getTimeSubtraction(resultInfo.getPrtrcTime(),resultInfo.getPttrcTime()));
        takeCarDotNameTxt.setText(resultInfo.getQcRtName());
        backCarDotNameTxt.setText(resultInfo.getHcRtName());

        ensureMoneyTxt.setText(resultInfo.getEarnestBal());
        // Any order not in pay status "01" hides the submit button and shows the prepayment from
        // the order.
        if (!"01".equals(resultInfo.getPayStatus())){
            submitBtn.setVisibility(View.GONE);
            prepareMoneyTxt.setText(resultInfo.getPrepayTBal());
        }

        // The image is loaded only when both the path and the file name are present; they are
        // joined with "&" after the download base URL.
        if (Utils.isNotNull(resultInfo.getAutoModelImgUrl()) && Utils.isNotNull(resultInfo.getAutoModelFileName())){
            String url = Content.URLDOWNLOADIMAGE
                    + resultInfo.getAutoModelImgUrl() + "&" + resultInfo.getAutoModelFileName();
            LogUtil.e("url:" + url);
            ImageUtil.asyncImageLoad(carImgv, url, Content.SDCARDIMAGE, new ImageLoadSuccessListener() {
                @Override
                public void onLoadSuccess(Uri uri) {
                    // Assumes the loaded drawable is a BitmapDrawable; its bitmap is passed
                    // through BitmapFillet.fillet and put back in the view.
                    Bitmap bitmap = ((BitmapDrawable)carImgv.getDrawable()).getBitmap();
                    bitmap = BitmapFillet.fillet(347120, bitmap, 15);
                    carImgv.setImageBitmap(bitmap);
                }
            });
        }
        // These values feed queryPrePay and the cost difference; city and county here replace the
        // ones read from the intent.
        prcChargeDetList = resultInfo.getPrcChargeDetList();
        autoType = resultInfo.getAutoType();
        autoModel = resultInfo.getAutoModel();
        crwMode = resultInfo.getCrwMode();
        pttrcTime = resultInfo.getPttrcTime();
        prtrcTime = resultInfo.getPrtrcTime();
        city = resultInfo.getCity();
        county = resultInfo.getCounty();
        saveGetPrepayTBal = resultInfo.getPrepayTBal();
    }

    /**
     * Posts the order number as JSON to fetch the order detail. A success code sends case 0, a
     * failing code sends the server message as case 1, and a null result sends nothing.
     */
    public void qry() {
        CommonServices<OrderDetailResultInfo> commonServices = new CommonServices<OrderDetailResultInfo>(this) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("appNo", appNo);
                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYRENTORDERDET, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(OrderDetailResultInfo data) {
                if(data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
                    handler.obtainMessage(0, data).sendToTarget();
                }else if(data != null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public OrderDetailResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (OrderDetailResultInfo) GsonUtils.getMutileBean(json, new TypeToken<OrderDetailResultInfo>() {}.getType());
            }
        };

        commonServices.exeuce();
    }


    /**
     * Sends the extension using the displayed return time with ":00" seconds appended and the
     * price and charge lists from the latest quote.
     */
    public void submitRentRelet() {
        if (prePayResultInfo == null) {
            Toast.makeText(this, "请先选择续租时间", Toast.LENGTH_SHORT).show();
            return;
        }
        RentRelet rentRelet = new RentRelet();
        rentRelet.setAppNo(appNo);
        rentRelet.setReletPrtrcTime(xzbackCarTimeTxt.getText().toString() + ":00");
        rentRelet.setPrepayTBal("" + prePayResultInfo.getPrepayTBal());
        rentRelet.setPrcChargeDetList(newPrcChargeDetList);
        rentRelet.setPrcChargeList(newPrcChargeList);
        // The handler's case 2 casts its object to RentRelet and then finishes the activity.
        UploadServices.submitRentRelet(this, handler, rentRelet, 2);

    }


    /**
     * Charge lists from the most recent quote; they replace earlier ones on each new quote and are
     * what submitRentRelet sends.
     */
    private List<Charging> newPrcChargeList = new ArrayList<>();
    private List<ChargeDet> newPrcChargeDetList = new ArrayList<>();
    /**
     * Asks for the price of the extension, reusing the order fields saved by refreshUI and the
     * newly picked return time. Success sends case 3, a failing code or a transport error sends
     * case 1.
     */
    public void queryPrePay() {

        CommonServices<PrePayResultInfo> commonServices = new CommonServices<PrePayResultInfo>(this) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();

                // Concatenating with "" turns each value into a string, so a null field is sent as
                // the text "null".
                parame.put("city", "" + city);
                parame.put("county", "" + county);
                parame.put("autoType", "" + autoType);// 车型大类
                parame.put("autoModel", "" + autoModel);// 车型
                parame.put("pttrcTime", "" + pttrcTime);//取车时间
                parame.put("appNo", "" + appNo);
                // The shown time has no seconds, so ":00" is appended, matching what
                // submitRentRelet sends.
                parame.put("prtrcTime", xzbackCarTimeTxt.getText().toString() + ":00");//续还车时间
                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYRELETPREPAYAMT, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(PrePayResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(3, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public PrePayResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (PrePayResultInfo) GsonUtils.getMutileBean(json, new TypeToken<PrePayResultInfo>() {
                }.getType());
            }


        };

        commonServices.exeuce();
    }
    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
        // The order number drives both requests; city and county are later overwritten once the
        // order detail loads.
        appNo = getIntent().getStringExtra("appNo");
        city = getIntent().getStringExtra("city");
        county= getIntent().getStringExtra("county");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_relet);

    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        carNameTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_network_connect_failture);
        orderStatusTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_detail);
        personNumTxt = (TextView) findViewById(R.id.order_detail_person_num_txt);
        addressTxt = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_via_point);
        totalTimeTxt = (TextView) findViewById(R.id.order_detail_total_time_txt);

        goLilayout = (LinearLayout) findViewById(R.id.order_detail_go_lilayout);
        takeCarTimeTxt = (TextView) findViewById(R.id.order_detail_take_car_time_txt);
        backCarTimeTxt = (TextView) findViewById(R.id.order_detail_back_car_time_txt);
        takeCarDotNameTxt = (TextView) findViewById(R.id.order_detail_take_car_dot_name_txt);
        backCarDotNameTxt = (TextView) findViewById(R.id.order_detail_back_car_dot_name_txt);

        ensureMoneyTxt = (TextView) findViewById(R.id.order_detail_ensure_money_txt);
        prepareMoneyTxt = (TextView) findViewById(R.id.order_detail_prepare_money_txt);
        submitBtn = (Button) findViewById(R.id.order_detail_submit_btn);
        openBtn = (Button) findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night);
        carImgv = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_meter);


        xzbackCarNameTxt = (TextView) findViewById(R.id.rent_car_back_car_name_txt);
        xzbackCarTimeTxt = (TextView) findViewById(R.id.rent_car_back_car_time_txt);
        backCarTimeLilayout = (LinearLayout) findViewById(R.id.rent_car_back_car_time_lilayout);
        xz = (Button) findViewById(R.id.xz);
        xzfy = (TextView) findViewById(R.id.xzfy);
    }

    @Override
    public void initData() {
        setTitle("我要续租");
        qry();
    }

    @Override
    public void setListener() {
        // The time row opens the picker and the extension button submits.
        backCarTimeLilayout.setOnClickListener(this);
        xz.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.rent_car_back_car_time_lilayout:
                // Passes 1 so confirming the popup validates the time and requests a quote.
                showTimePop(v, 1);
                break;
            case R.id.xz:
                // The row still showing its prompt text means no time has been chosen;
                // submitRentRelet still checks that a quote exists.
                if (xzbackCarTimeTxt.getText().toString().equals("点击获取续还时间")){
                    Toast.makeText(this, "请先选择续租时间", Toast.LENGTH_SHORT).show();
                }else{
                    submitRentRelet();
                }

                break;
        }
    }

    /**
     * Parses both the picked time and the shown original return time as "yyyy-MM-dd HH:mm". Either
     * failing to parse shows a format toast and returns false; an equal or earlier time is
     * rejected with a toast, so only a strictly later time returns true.
     */
    private boolean checkXz(String xzTime){
        boolean flag = false;
        String backTime = backCarTimeTxt.getText().toString();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1;
        Date date2;
        try {
            date1 = df.parse(xzTime);
            date2 = df.parse(backTime);
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(this, "时间格式不正确", Toast.LENGTH_SHORT).show();
            return flag;
        }
        long xz = date1.getTime();
        long back = date2.getTime();
        if (xz <= back){
            Toast.makeText(this, "续租时间应大于原还车时间", Toast.LENGTH_SHORT).show();
        }else{
            flag = true;
        }
        return flag;

    }

}
