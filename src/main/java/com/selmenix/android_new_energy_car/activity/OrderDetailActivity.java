/*
 * Shows a car-rental order's details in one of two modes: a preview of a new order built from
 * intent extras plus a pre-pay quote, or an existing order fetched by its appNo. onBeforeInit
 * reads the extras and sets isQuery when appNo is present. initComponent binds the views, initData
 * fills the preview fields and installs AmtAdapter, and onAfterInit then starts either query() or
 * queryPrePay(). Each network service posts its result to the shared handler under a what code
 * from 0 to 4, and the handler passes it to the matching refreshUI overload on the thread that
 * created the activity. The charge rows in prcChargeDetList and the running total intPrepayTBal
 * are shared by the adapter's checkboxes, the invoice switch and submit(), so every toggle changes
 * both the total shown and the total sent.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AutoCarImgInfo;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.CancelRentOrder;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.OrderSubmitResultInfo;
import com.selmenix.android_new_energy_car.domain.PrePayResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.DecorationImageUtil;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.ProjUtil;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends
        BaseFinalActivity implements View.OnClickListener {
    /**
     * Tapping this layout opens route planning to the pickup point; the destination comes from
     * resultInfo in query mode and from takeDotInfo in preview mode.
     */
    private LinearLayout goLilayout;
    private TextView carNameTxt, orderStatusTxt, personNumTxt, addressTxt;
    private TextView takeCarTimeTxt, backCarTimeTxt;
    private TextView takeCarDotNameTxt, backCarDotNameTxt;
    private TextView ensureMoneyTxt, prepareMoneyTxt, totalTimeTxt;
    private Button submitBtn, qxdd;
    private Button openBtn;
    /**
     * Start as empty strings but are replaced in onBeforeInit by the intent extras; queryPrePay
     * sends them as "city" and "county".
     */
    private String city = "", county = "";
    /**
     * Extra string list from the caller; it is read only when it holds exactly six entries, and
     * then by initData, submit and queryPrePay alike.
     */
    private List<String> param;
    private ImageView carImgv;

    /**
     * Preview-mode inputs taken from serializable extras; in query mode the screen uses the
     * fetched OrderDetailResultInfo instead.
     */
    private AutoCarInfo selectAutoCarInfo;
    private DotInfo takeDotInfo, backDotInfo;
    private String appNo, autoType, autoModel, crwMode, pttrcTime, prtrcTime;
    /**
     * The first pre-pay charge item whose code is "0108"; the invoice switch adds it to or removes
     * it from the shown rows and the total, and its amount is sent as invoiceMailAmt.
     */
    private ChargeDet chargeDet;

    /**
     * Summary charges from the pre-pay quote; each time the total changes, the pricing amount of
     * entry 0 is set to the new intPrepayTBal, and the list is sent with the order.
     */
    private List<Charging> prcChargeList = new ArrayList<>();
    /**
     * Rows shown by AmtAdapter. In preview mode these are the quoted items, without the "0108"
     * item unless the invoice switch is on; in query mode the list is replaced by the order's own
     * list.
     */
    private List<ChargeDet> prcChargeDetList = new ArrayList<>();
    /**
     * Full charge list from the pre-pay quote, kept whole so the "0108" item can be found and
     * filtered out of the shown rows.
     */
    private List<ChargeDet> yLprcChargeDetList = new ArrayList<>();
    private AmtAdapter amtAdapter;

    /**
     * Set only when a pre-pay quote arrives; submit adds amounts and charge lists only when it is
     * non-null.
     */
    private PrePayResultInfo prePayResultInfo;
    private Button xz;
    private ListViewForSV list_amt_lv;
    private ImageView btn_sfkjfp;
    private EditText invoice_title, post_code, mail_addr, recipients, phone_no;
    private LinearLayout body_fp;
    private TextView zw_sfkjfp;
    /**
     * Running total. It starts from the quoted or ordered amount and moves with each toggle: quote
     * 300, optional item of 20 ticked gives 320, invoice charge of 10 switched on gives 330.
     */
    private double intPrepayTBal;
    private ImageView go;
    /**
     * Destination name and coordinates for go(); set only by refreshUI(OrderDetailResultInfo), so
     * in preview mode they stay null.
     */
    private String qtRcName;
    private Double rtLat, rtLon;
    private OrderDetailResultInfo resultInfo;
    /**
     * Invoice switch state; it starts off, and both refreshUI(PrePayResultInfo) and submit read
     * it.
     */
    private boolean isOpenFp = false;
    /**
     * Only flips the background of openBtn; initData sets it to true.
     */
    private boolean isOpen;
    /**
     * Chooses between query mode and preview mode for the whole screen: onAfterInit, the submit
     * button and the route layout all branch on it.
     */
    private boolean isQuery;

    /**
     * Opens RoutePlanActivity with the destination coordinates and the label passed in; callers
     * may pass nulls in preview mode.
     */
    private void go(Double enLat, Double enLon, String address) {
        Intent it = new Intent(this, RoutePlanActivity.class);
        it.putExtra("enLat", enLat);
        it.putExtra("enLon", enLon);
        it.putExtra("address", address);
        start_Activity(it);
    }

    @Override
    public void onBeforeInit(Bundle paramBundle) {
        city = getIntent().getStringExtra("city");
        county = getIntent().getStringExtra("county");
        appNo = getIntent().getStringExtra("appNo");
        // Query mode is chosen only when Utils.isNotNull accepts the appNo extra.
        if (Utils.isNotNull(appNo)) {
            isQuery = true;
        }
        takeDotInfo = (DotInfo) getIntent().getSerializableExtra("takeDotInfo");
        Log.e("Long", "takeDotInfo"+takeDotInfo);
        backDotInfo = (DotInfo) getIntent().getSerializableExtra("backDotInfo");
        Log.e("Long", "backDotInfo"+backDotInfo);
        selectAutoCarInfo = (AutoCarInfo) getIntent().getSerializableExtra(
                "selectAutoCarInfo");
        param = getIntent().getStringArrayListExtra("param");
    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_order_detail);
    }

    @Override
    public void initComponent(Bundle paramBundle) {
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
        xz = (Button) findViewById(R.id.xz);
        qxdd = (Button) getHomeBtn();
        list_amt_lv = (ListViewForSV) findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);

        //发票管理
        btn_sfkjfp = (ImageView) findViewById(R.id.option_sfkjfp);
        invoice_title = (EditText) findViewById(R.id.invoice_title);
        post_code = (EditText) findViewById(R.id.post_code);
        mail_addr = (EditText) findViewById(R.id.mail_addr);
        recipients = (EditText) findViewById(R.id.recipients);
        phone_no = (EditText) findViewById(R.id.phone_no);
        body_fp = (LinearLayout) findViewById(R.id.body_fp);
        zw_sfkjfp = (TextView) findViewById(R.id.zw_sfkjfp);
        go = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_end_point);
    }

    /**
     * Checks the five invoice fields in display order, shows a toast for the first empty one and
     * stops there; it returns true only when all five are non-empty, and text made only of spaces
     * counts as filled.
     */
    private boolean checkInvoice() {
        boolean bl = false;
        String invoice_title_string = invoice_title.getText().toString();
        String post_code_string = post_code.getText().toString();
        String mail_addr_string = mail_addr.getText().toString();
        String recipients_string = recipients.getText().toString();
        String phone_no_string = phone_no.getText().toString();
        if (invoice_title_string.equals("")) {
            Toast.makeText(this, "发票抬头未填写", Toast.LENGTH_SHORT).show();
        } else if (post_code_string.equals("")) {
            Toast.makeText(this, "邮编未填写", Toast.LENGTH_SHORT).show();
        } else if (mail_addr_string.equals("")) {
            Toast.makeText(this, "邮编地址未填写", Toast.LENGTH_SHORT).show();
        } else if (recipients_string.equals("")) {
            Toast.makeText(this, "收件人未填写", Toast.LENGTH_SHORT).show();
        } else if (phone_no_string.equals("")) {
            Toast.makeText(this, "手机号码未填写", Toast.LENGTH_SHORT).show();
        } else {
            bl = true;
        }
        return bl;
    }

    /**
     * Flips the invoice switch. Its effect on charges depends on chargeDet: with no "0108" item in
     * the quote, only the icon, label and form visibility change.
     */
    private void clickFpBtn() {
        if (isOpenFp == true) {
            isOpenFp = false;
            btn_sfkjfp.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_inferry_s);
            zw_sfkjfp.setText("否");
            body_fp.setVisibility(View.GONE);
            if (chargeDet != null) {
                // Switching off: the item is unmarked, its first matching row is removed, and its
                // amount is taken off the total. With a total of 310 and an invoice charge of 10,
                // the total becomes 300.
                chargeDet.setChosenFlag("0");
                for (int i = 0; i < prcChargeDetList.size(); i++) {
                    String chargeItemCode = prcChargeDetList.get(i).getChargeItemCode();
                    // The break means only the first "0108" row is removed, which matches the
                    // single row added when the switch is turned on.
                    if (chargeItemCode != null && chargeItemCode.equals("0108")) {
                        prcChargeDetList.remove(i);
                        break;
                    }
                }

                // The amount string goes through Double.valueOf, so a null or non-numeric pricing
                // amount throws at this point.
                double amt = Double.valueOf(chargeDet.getPricingAmt());
                intPrepayTBal = intPrepayTBal - amt;
                prepareMoneyTxt.setText(intPrepayTBal + "元");
                if (prcChargeList != null) {
                    // Keeps the first summary charge equal to the new total so that submit sends
                    // consistent figures.
                    prcChargeList.get(0).setPricingAmt(intPrepayTBal);
                }
            }
            amtAdapter.notifyDataSetChanged();
        } else {
            isOpenFp = true;
            btn_sfkjfp.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left);
            zw_sfkjfp.setText("是");
            body_fp.setVisibility(View.VISIBLE);

            if (chargeDet != null) {
                // Switching on: the item is marked chosen, appended as the last row and added to
                // the total, so 300 becomes 310 with a charge of 10.
                chargeDet.setChosenFlag("1");
                prcChargeDetList.add(chargeDet);
                double amt = Double.valueOf(chargeDet.getPricingAmt());
                intPrepayTBal = intPrepayTBal + amt;
                prepareMoneyTxt.setText(intPrepayTBal + "元");
                if (prcChargeList != null) {
                    prcChargeList.get(0).setPricingAmt(intPrepayTBal);
                }
            }
            amtAdapter.notifyDataSetChanged();
        }
        // The invoice fields are cleared on both switch-on and switch-off, so earlier input never
        // survives a toggle.
        initBody();
    }

    private void initBody() {
        invoice_title.setText("");
        post_code.setText("");
        mail_addr.setText("");
        recipients.setText("");
        phone_no.setText("");
    }

    @Override
    public void initData() {
        setTitle("订单详情");
        isOpen = true;
        if (!isQuery) {
            if (selectAutoCarInfo != null) {
                carNameTxt.setText("型号：" + selectAutoCarInfo.getAutoModelName());
                personNumTxt.setText("荷载人数："
                        + selectAutoCarInfo.getLoadNum());
                // Only the first image in the car's image list is shown.
                if (selectAutoCarInfo.getCarImgList()!=null && !selectAutoCarInfo.getCarImgList().isEmpty()) {
                    AutoCarImgInfo autoCarImgInfo = selectAutoCarInfo.getCarImgList().get(0);
                    if (Utils.isNotNull(autoCarImgInfo.getCarImgUrl()) && Utils.isNotNull(autoCarImgInfo.getFileName())) {
                        // The download URL is the base URL, then the image path, then "&", then
                        // the file name.
                        String url = Content.URLDOWNLOADIMAGE
                                + autoCarImgInfo.getCarImgUrl() + "&"
                                + autoCarImgInfo.getFileName();
                        LogUtil.e("url:" + url);
                        ImageUtil.asyncImageLoad(carImgv, url, Content.SDCARDIMAGE, new ImageLoadSuccessListener() {
                            @Override
                            public void onLoadSuccess(Uri uri) {
                                // Once the image has loaded, its bitmap is replaced by a copy with
                                // rounded corners of radius 2; this casts the current drawable to
                                // BitmapDrawable.
                                Bitmap bmp = DecorationImageUtil.toRoundCorner(((BitmapDrawable) carImgv.getDrawable()).getBitmap(), 2f);
                                carImgv.setImageBitmap(bmp);
                            }
                        });
                    }
                }
            }
            if (takeDotInfo != null) {
                addressTxt.setText("地址:" + takeDotInfo.getColonyName());
            }

            // The times are used only when the list has exactly six entries. Indexes 2 and 5 are
            // shown and sent as pickup and return times, and give the total time.
            if (param != null && param.size() == 6) {
                // The pickup and return time strings are shown as given; the total time is the
                // return time minus the pickup time, as computed by Utils.getTimeSubtraction.
                takeCarTimeTxt.setText(param.get(2));
                Log.e("Long", "param:" + param.get(5));
                backCarTimeTxt.setText(param.get(5));
                totalTimeTxt.setText("约"
                        + Utils.getTimeSubtraction(param.get(5), param.get(2)));
            }
            if (takeDotInfo != null) {
                takeCarDotNameTxt.setText(takeDotInfo.getColonyName());
            }
            if (backDotInfo != null) {
                Log.e("Long", "backDotInfo.getColonyName():"+backDotInfo.getColonyName());
                backCarDotNameTxt.setText(backDotInfo.getColonyName());
            }
        }
        // The adapter is created in both modes before onAfterInit starts any request, because
        // every refreshUI path calls amtAdapter.notifyDataSetChanged.
        amtAdapter = new AmtAdapter();
        list_amt_lv.setAdapter(amtAdapter);
    }

    @Override
    public void setListener() {
        submitBtn.setOnClickListener(this);
        openBtn.setOnClickListener(this);
        goLilayout.setOnClickListener(this);
        btn_sfkjfp.setOnClickListener(this);
        go.setOnClickListener(this);
    }

    @Override
    public void onAfterInit() {
        if (isQuery) {
            query();
        } else {
            queryPrePay();
        }
    }

    @Override
    public void query() {
        CommonServices<OrderDetailResultInfo> service = new CommonServices<OrderDetailResultInfo>(
                this) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("appNo", appNo);
                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLQRYRENTORDERDET, null, JdaApplication.gson
                        .toJson(parame));
            }

            @Override
            public void onLoadSuccess(OrderDetailResultInfo data) {
                if (data != null
                        && ReturnCodeUtil.isResultSuccess(data
                        .getReturnCode())) {
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg())
                            .sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public OrderDetailResultInfo JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {
                // Parses the response with Gson using a TypeToken for the result type.
                return GsonUtils.getMutileBean(json, new TypeToken<OrderDetailResultInfo>() {
                }.getType());
            }
        };
        service.exeuce();
    }

    @Override
    public void freshUI() {

    }

    @Override
    public void submit() {
        CommonServices<OrderSubmitResultInfo> service = new CommonServices<OrderSubmitResultInfo>(
                this) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();

                // mobile autoModel autoType qcRtNo hcRtNo pttrcTime prtrcTime
                if (JdaApplication.acctResultInfo != null) {
                    parame.put("mobile", JdaApplication.acctResultInfo.getMobile());
                }
                // Fixed order codes are sent with every submission; only the model, dots, times,
                // amounts and invoice data vary.
                parame.put("orderType", "01");
                parame.put("orderMode", "01");
                parame.put("rentType", "02");
                if (selectAutoCarInfo != null) {
                    parame.put("autoType",
                            selectAutoCarInfo.getAutoType());
                    parame.put("autoModel",
                            selectAutoCarInfo.getAutoModel());
                }

                if (takeDotInfo != null) {
                    parame.put("qcRtNo", takeDotInfo.getColonyNo());
                }
                if (backDotInfo != null) {
                    parame.put("hcRtNo", backDotInfo.getColonyNo());
                }

                parame.put("crwMode", "01");
                parame.put("licenseNo", "");

                // The same six-entry rule as in initData: the times are sent only when the
                // caller's list has exactly six entries.
                if (param != null && param.size() == 6) {
                    parame.put("pttrcTime", param.get(2));
                    parame.put("prtrcTime", param.get(5));
                }

                // Amounts and charges are sent only after a quote has arrived. prepayTBal is the
                // locally adjusted total, so a quote of 300 with a ticked optional item of 20 is
                // sent as "320.0".
                if (prePayResultInfo != null) {
                    parame.put("prepayTBal", "" + intPrepayTBal);
                    parame.put("earnestBal",
                            prePayResultInfo.getEarnestBal());
                    ArrayList<ChargeDet> returnChargeDetList = new ArrayList<ChargeDet>();
                    // Only rows flagged as needed or as chosen by the user are returned; unticked
                    // optional rows are left out of the submitted list.
                    for (int i = 0; i < prcChargeDetList.size(); i++) {
                        String chosenFlag = prcChargeDetList.get(i).getChosenFlag();
                        String needFlag = prcChargeDetList.get(i).getNeedFlag();
                        if (needFlag != null && needFlag.equals("1")) {
                            returnChargeDetList.add(prcChargeDetList.get(i));
                        }
                        if (chosenFlag != null && chosenFlag.equals("1")) {
                            returnChargeDetList.add(prcChargeDetList.get(i));
                        }
                    }
                    parame.put("prcChargeDetList", returnChargeDetList);
                    parame.put("prcChargeList",
                            prePayResultInfo.getPrcChargeList());
                }
                // The invoice fields and the invoice charge amount are sent only while the switch
                // is on; otherwise only invoiceFlag "0" is sent.
                if (isOpenFp) {
                    parame.put("invoiceFlag", "1");
                    parame.put("invoiceTitle", invoice_title.getText().toString());
                    parame.put("invoiceTitle", invoice_title.getText().toString());
                    parame.put("postCode", post_code.getText().toString());
                    parame.put("mailAddr", mail_addr.getText().toString());
                    parame.put("recipients", recipients.getText().toString());
                    parame.put("phoneNo", phone_no.getText().toString());
                    if (chargeDet != null) {
                        parame.put("invoiceMailAmt", "" + chargeDet.getPricingAmt());
                    }
                } else {
                    parame.put("invoiceFlag", "0");
                }

                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLSUBMITRENTORDER, null,
                        JdaApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(OrderSubmitResultInfo data) {
                if (data != null&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(3, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg())
                            .sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public OrderSubmitResultInfo JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(json, new TypeToken<OrderSubmitResultInfo>() {
                }.getType());
            }
        };
        service.exeuce();
    }

    /**
     * Called after a cancel request. It broadcasts the order-list action so other screens can
     * reload, then calls query() again so the status and buttons are redrawn from the server.
     */
    private void refreshUI(CancelRentOrder cancelRentOrder) {
        Intent intent = new Intent("com.selmenix.android.fragment.order");
        sendBroadcast(intent);
        query();
    }

    /**
     * Shows the title-bar button as a cancel-order action. After confirmation it sends a
     * CancelRentOrder carrying the account mobile, the appNo and rentStatus "07", and asks
     * UploadServices to report back through the handler with what 4.
     */
    private void setQxdd() {
        qxdd.setVisibility(View.VISIBLE);
        qxdd.setBackgroundDrawable(null);
        qxdd.setText("取消订单");
        qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlerDialog("温馨提示", "是否取消订单", new PromptDialog.OnClickListener() {

                    @Override
                    public void onClick(Dialog dialog, int which) {
                        CancelRentOrder cancelRentOrder = new CancelRentOrder();
                        // Concatenating with "" turns the mobile and appNo values into strings
                        // before they are placed on the request object.
                        cancelRentOrder.setMobile(""
                                + JdaApplication.acctResultInfo.getMobile());
                        cancelRentOrder.setAppNo("" + appNo);
                        cancelRentOrder.setRentStatus("07");
                        UploadServices.cancelRentOrder(OrderDetailActivity.this, handler, cancelRentOrder, 4);
                        dialog.dismiss();
                    }
                }, new PromptDialog.OnClickListener() {

                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Makes the renewal button visible and clickable. After confirmation it closes this screen and
     * opens ReletActivity with the same appNo.
     */
    private void setXz() {
        xz.setVisibility(View.VISIBLE);
        xz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAlerDialog("温馨提示", "是否续租", new PromptDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        finish();
                        intent.putExtra("appNo", appNo);
                        intent.setClass(OrderDetailActivity.this,ReletActivity.class);
                        start_Activity(intent);
                        OrderDetailActivity.this.finish();
                    }
                }, new PromptDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    OrderDetailResultInfo resultInfo = (OrderDetailResultInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    // Error text is shown in a dialog with no click listener.
                    showAlerDialog("提示", message, null);
                    break;
                case 2:
                    PrePayResultInfo payResultInfo = (PrePayResultInfo) msg.obj;
                    refreshUI(payResultInfo);
                    break;
                case 3:
                    OrderSubmitResultInfo orderSsultInfo = (OrderSubmitResultInfo) msg.obj;
                    refreshUI(orderSsultInfo);
                    break;
                case 4:
                    CancelRentOrder cancelRentOrder = (CancelRentOrder) msg.obj;
                    refreshUI(cancelRentOrder);
                    break;
                default:
                    break;
            }
        }

        ;

    };

    /**
     * Fills the screen from a fetched order; it can run more than once, after a cancel for
     * example.
     */
    private void refreshUI(OrderDetailResultInfo resultInfo) {
        this.resultInfo = resultInfo;

        carNameTxt.setText(resultInfo.getAutoModelName());

        String payStatus = resultInfo.getPayStatus();
        String payStatusName = resultInfo.getPayStatusName();
        String rentStatus = resultInfo.getRentStatus();
        String rentStatusName = resultInfo.getRentStatusName();
        String reletStatus = resultInfo.getReletStatus();
        String settleBal = resultInfo.getOrderAmt();

        rtLat = resultInfo.getRtLat();
        rtLon = resultInfo.getRtLon();
        qtRcName = resultInfo.getQcRtName();

        // 01:未支付；02:已支付
        qxdd.setVisibility(View.GONE);
        xz.setVisibility(View.GONE);
        zw_sfkjfp.setVisibility(View.GONE);
        // Unpaid orders show the pay status and can be cancelled. Paid orders show the rent
        // status: rent "01" can be cancelled and rent "03" gets the renewal button. Any other pay
        // status only shows its name.
        if ("01".equals(payStatus)) {
            orderStatusTxt.setText(payStatusName);
            setQxdd();
        } else if ("02".equals(payStatus)) {
            orderStatusTxt.setText(rentStatusName);
            if (rentStatus.equals("01")) {
                setQxdd();
            }
            //可续租
            else if (rentStatus.equals("03")) {
                // Renewal status "01" shows a grey button labelled as pending that cannot be
                // clicked; any other value gives an active button wired by setXz.
                if (reletStatus != null && reletStatus.equals("01")) {
                    xz.setVisibility(View.VISIBLE);
                    xz.setText("续租申请中");
                    xz.setClickable(false);
                    xz.setBackgroundColor(getResources().getColor(R.color.hui));
                } else {
                    xz.setVisibility(View.VISIBLE);
                    xz.setClickable(true);
                    xz.setBackgroundDrawable(getResources().getDrawable(
                            com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_left));
                    setXz();
                }
            }

        } else {
            orderStatusTxt.setText(payStatusName);
        }
        orderStatusTxt.setVisibility(View.VISIBLE);
        // 01 待支付，02 待提车，03 租赁中，04 租赁待收车，05 待结算，06 已结算，07 已取消',
        if (payStatus != null) {
            if ("01".equals(payStatus)) {
                orderStatusTxt.setBackgroundColor(getResources().getColor(
                        R.color.status_color_nopay));
            } else if ("02".equals(payStatus)) {
                if ("06".equals(rentStatus) || "07".equals(rentStatus)) {
                    orderStatusTxt.setBackgroundColor(getResources().getColor(
                            R.color.status_color_end));
                } else {
                    orderStatusTxt.setBackgroundColor(getResources().getColor(
                            R.color.status_color_other));
                }

            } else {
                orderStatusTxt.setBackgroundColor(getResources().getColor(
                        R.color.status_color_end));
            }
        }

        personNumTxt.setText("荷载人数：" + resultInfo.getLoadNum());
        addressTxt.setText("租赁点：" + resultInfo.getQcRtName());
        takeCarTimeTxt.setText(ProjUtil.subTime(resultInfo.getPttrcTime()));
        backCarTimeTxt.setText(ProjUtil.subTime(resultInfo.getPrtrcTime()));
        // Duration is the planned return time minus the planned pickup time, using the raw strings
        // from the server.
        totalTimeTxt.setText("约"
                + Utils.getTimeSubtraction(resultInfo.getPrtrcTime(),
                resultInfo.getPttrcTime()));
        takeCarDotNameTxt.setText(resultInfo.getQcRtName());
        backCarDotNameTxt.setText(resultInfo.getHcRtName());
        ensureMoneyTxt.setText(resultInfo.getEarnestBal() + "元");
        // For unpaid orders the submit button becomes a pay-now button; onClick in query mode then
        // opens payment with the amount read back from prepareMoneyTxt.
        if ("01".equals(resultInfo.getPayStatus())) {
            submitBtn.setText("立即支付");
            if (resultInfo.getOrderAmt() != null) {
                intPrepayTBal = Double.valueOf(resultInfo.getOrderAmt());
            }
            prepareMoneyTxt.setText(resultInfo.getOrderAmt() + "元");
        } else {
            submitBtn.setVisibility(View.GONE);
            if (resultInfo.getOrderAmt() != null) {
                intPrepayTBal = Double.valueOf(resultInfo.getOrderAmt());
            }
            prepareMoneyTxt.setText(resultInfo.getOrderAmt() + "元");
        }
        // settleBal holds the same order amount read above, so this repeats the amount label
        // whenever the amount is non-null.
        if (settleBal != null) {
            prepareMoneyTxt.setText(settleBal + "元");
        }

        if (Utils.isNotNull(resultInfo.getAutoModelImgUrl()) && Utils.isNotNull(resultInfo.getAutoModelFileName())) {
            String url = Content.URLDOWNLOADIMAGE
                    + resultInfo.getAutoModelImgUrl() + "&" + resultInfo.getAutoModelFileName();
            LogUtil.e("url:" + url);
            ImageUtil.asyncImageLoad(carImgv, url, Content.SDCARDIMAGE, new ImageLoadSuccessListener() {
                @Override
                public void onLoadSuccess(Uri uri) {
                    Bitmap bmp = DecorationImageUtil.toRoundCorner(((BitmapDrawable) carImgv
                            .getDrawable()).getBitmap(), 2f);
                    carImgv.setImageBitmap(bmp);
                }
            });
        }

        // The adapter now shows the order's own charge rows in place of any quote rows.
        prcChargeDetList = resultInfo.getPrcChargeDetList();
        amtAdapter.notifyDataSetChanged();

        autoType = resultInfo.getAutoType();
        autoModel = resultInfo.getAutoModel();
        crwMode = resultInfo.getCrwMode();
        pttrcTime = resultInfo.getPttrcTime();
        prtrcTime = resultInfo.getPrtrcTime();
        resultInfo.getInvoiceFlag();
        String invoiceFlagName = resultInfo.getInvoiceFlagName();
        // The invoice switch is hidden in query mode, and the server's invoice flag name is shown
        // as read-only text.
        btn_sfkjfp.setVisibility(View.GONE);
        zw_sfkjfp.setText("" + invoiceFlagName);
        zw_sfkjfp.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a pre-pay quote and resets the total to the quoted prepayTBal, so adjustments from
     * earlier toggles are dropped each time a quote arrives.
     */
    private void refreshUI(PrePayResultInfo resultInfo) {
        prePayResultInfo = resultInfo;
        prcChargeList = resultInfo.getPrcChargeList();
        yLprcChargeDetList = resultInfo.getPrcChargeDetList();
        chargeDet = null;
        // chargeDet is reset first, so a quote without a "0108" item leaves the invoice switch
        // with no charge effect.
        for (int i = 0; i < yLprcChargeDetList.size(); i++) {
            String chargeItemCode = yLprcChargeDetList.get(i).getChargeItemCode();
            if (chargeItemCode != null && chargeItemCode.equals("0108")) {
                chargeDet = yLprcChargeDetList.get(i);
                break;
            }
        }
        // With the invoice switch on, all quoted rows are shown; with it off, every row except the
        // "0108" one is copied. For example, quoted [A, B, 0108] with the switch off shows [A, B].
        if (isOpenFp) {
            prcChargeDetList = resultInfo.getPrcChargeDetList();
        } else {
            prcChargeDetList.clear();
            for (int i = 0; i < yLprcChargeDetList.size(); i++) {
                String chargeItemCode = yLprcChargeDetList.get(i).getChargeItemCode();
                if (chargeItemCode == null || !chargeItemCode.equals("0108")) {
                    prcChargeDetList.add(yLprcChargeDetList.get(i));
                }
            }
        }

        amtAdapter.notifyDataSetChanged();
        intPrepayTBal = Double.valueOf(resultInfo.getPrepayTBal());
        prepareMoneyTxt.setText(resultInfo.getPrepayTBal() + "元");
    }

    /**
     * Handles a successful submission. If existsUndoAppFlag is "0", it opens the payment screen
     * with the new appNo and the local total, closes this screen and broadcasts the order-list
     * refresh; otherwise it opens PromptActivity with type 4.
     */
    private void refreshUI(final OrderSubmitResultInfo resultInfo) {
        if (resultInfo.getExistsUndoAppFlag().equals("0")) {
            Utils.showToast(resultInfo.getReturnMsg());
            Intent it = new Intent(this, com.selmenix.android.autocar.wxapi.WXPayEntryActivity.class);
            // The extra key is "appNO" with capital NO, the same key the pay button in onClick
            // uses.
            it.putExtra("appNO", resultInfo.getAppNo());
            it.putExtra("money", "" + intPrepayTBal);
            it.putExtra("flag", "10002");
            it.putExtra("show", true);
            start_Activity(it);
            finish();
            Intent intent4 = new Intent("com.selmenix.android.fragment.order");
            sendBroadcast(intent4);
        } else {
            Intent intent = new Intent(this,PromptActivity.class);
            intent.putExtra("type", 4);
            start_Activity(intent);
        }
    }

    /**
     * Posts city, county, model and the planned times to the pre-pay endpoint; a success code
     * sends what 2, and errors go to what 1 as in query().
     */
    public void queryPrePay() {
        CommonServices<PrePayResultInfo> service = new CommonServices<PrePayResultInfo>(
                this) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("city", "" + city);
                parame.put("county", "" + county);
                if (selectAutoCarInfo != null) {
                    parame.put("autoType", "" + selectAutoCarInfo.getAutoType());
                    parame.put("autoModel",
                            selectAutoCarInfo.getAutoModel());
                }
                if (param != null && param.size() == 6) {
                    parame.put("pttrcTime", param.get(2));
                    parame.put("prtrcTime", param.get(5));
                }

                return new WebConnectInfo(WebConnectInfo.POST,
                        Content.URLPREPAYQRY, null, JdaApplication.gson
                        .toJson(parame));
            }

            @Override
            public void onLoadSuccess(PrePayResultInfo data) {
                if (data != null
                        && ReturnCodeUtil.isResultSuccess(data
                        .getReturnCode())) {
                    handler.obtainMessage(2, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg())
                            .sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public PrePayResultInfo JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(json, new TypeToken<PrePayResultInfo>() {
                }.getType());
            }
        };
        service.exeuce();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.baidu.navisdk.R.string.nsdk_string_rg_pick_end_point:
                // rtLat, rtLon and qtRcName are filled only by an order-detail refresh, so in
                // preview mode this passes nulls.
                go(rtLat, rtLon, qtRcName);
                break;
            case com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night:
                if (isOpen) {
                    isOpen = false;
                    openBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_inferry_s);
                } else {
                    isOpen = true;
                    openBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left);
                }
                break;
            case R.id.order_detail_submit_btn: //支付
                // In query mode the order already exists, so the button goes straight to payment;
                // in preview mode it creates the order first through submit.
                if (isQuery) {
                    Log.e("Long", "2222");
                    Intent it = new Intent(this, com.selmenix.android.autocar.wxapi.WXPayEntryActivity.class);
                    it.putExtra("flag", "10002");
                    it.putExtra("appNO", appNo);
                    // The amount is read back from the label by stripping the currency suffix: a
                    // label of "310.0元" gives the string "310.0".
                    String money = prepareMoneyTxt.getText().toString()
                            .replace("元", "");
                    it.putExtra("money", money);
                    start_Activity(it);
                } else {
                    // With invoicing on, submit runs only after checkInvoice finds all five fields
                    // filled; a failed check only shows its toast.
                    if (isOpenFp) {
                        if (checkInvoice()) {
                            submit();
                        }
                    } else {
                        submit();
                    }
                }
                break;
            case R.id.order_detail_go_lilayout:
                // Route planning starts only when JdaApplication.location is set and the
                // destination has both coordinates; otherwise the tap does nothing.
                if (isQuery) {
                    if (JdaApplication.location != null && resultInfo != null && Utils.isNotNull(resultInfo.getRtLat())&& Utils.isNotNull(resultInfo.getRtLon())) {
                        Intent it = new Intent(this, RoutePlanActivity.class);
                        it.putExtra("enLat", resultInfo.getRtLat());
                        it.putExtra("enLon", resultInfo.getRtLon());
                        it.putExtra("address", resultInfo.getQcRtName());
                        start_Activity(it);
                    }
                } else {
                    if (JdaApplication.location != null && takeDotInfo != null && Utils.isNotNull(takeDotInfo.getRtLat()) && Utils.isNotNull(takeDotInfo.getRtLon())) {
                        Intent it = new Intent(this, RoutePlanActivity.class);
                        it.putExtra("enLat", takeDotInfo.getRtLat());
                        it.putExtra("enLon", takeDotInfo.getRtLon());
                        it.putExtra("address", takeDotInfo.getColonyName());
                        start_Activity(it);
                    }
                }
                break;
            case R.id.option_sfkjfp:
                clickFpBtn();
                break;
        }
    }

    /**
     * Builds one row per entry of prcChargeDetList. It reads the field on every call, so a list
     * replaced by a refreshUI overload appears after notifyDataSetChanged.
     */
    class AmtAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return prcChargeDetList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row is inflated on each call and convertView is not reused, so each click
            // listener set below belongs to the row just built.
            View view = getLayoutInflater().inflate(R.layout.listview_item_amt, null);
            TextView fymc = (TextView) view.findViewById(R.id.fymc);
            TextView fyje = (TextView) view.findViewById(R.id.fyje);
            final ImageView option = (ImageView) view.findViewById(R.id.option);
            final String amtTypeName = prcChargeDetList.get(position).getItemName();
            final String prepayAmt = prcChargeDetList.get(position).getPricingAmt();
            final String needFlag = prcChargeDetList.get(position).getNeedFlag();
            final String chargeItemCode = prcChargeDetList.get(position).getChargeItemCode();
            // The position is captured so the click listener updates the same list entry the row
            // was built from.
            final int positionFlag = position;
            option.setVisibility(View.GONE);
            // needFlag "1" shows a fixed icon with no click handling. needFlag "0" on the "0108"
            // item also shows a fixed icon, because only the invoice switch changes that item. Any
            // other needFlag "0" row becomes a toggle, and rows with no flag or another flag get
            // no icon.
            if (needFlag != null && needFlag.equals("1")) {
                option.setVisibility(View.VISIBLE);
                option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_night_press);
            } else if (needFlag != null && needFlag.equals("0")) {
                if (chargeItemCode != null && chargeItemCode.equals("0108")) {
                    option.setVisibility(View.VISIBLE);
                    option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_night_press);
                } else {
                    option.setVisibility(View.VISIBLE);
                    // The initial toggle icon reflects the stored chosenFlag, so rebuilt rows keep
                    // the user's earlier choice.
                    if ("1".equals(prcChargeDetList.get(position).getChosenFlag())) {
                        option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_press);
                    } else {
                        option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);
                    }
                    option.setClickable(true);
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap flips chosenFlag and moves the total by the row's amount,
                            // then syncs the first summary charge: a total of 300 with an item of
                            // 20 goes to 320 on the first tap and back to 300 on the second.
                            String chosenFlag = prcChargeDetList.get(positionFlag).getChosenFlag();
                            if (chosenFlag != null && chosenFlag.equals("1")) {
                                prcChargeDetList.get(positionFlag).setChosenFlag("0");
                                option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);
                                String pricingAmt = prcChargeDetList.get(positionFlag).getPricingAmt();
                                double amt = Double.valueOf(pricingAmt);
                                intPrepayTBal = intPrepayTBal - amt;
                                prepareMoneyTxt.setText(intPrepayTBal + "元");
                                if (prcChargeList != null) {
                                    prcChargeList.get(0).setPricingAmt(intPrepayTBal);
                                }
                            } else {
                                prcChargeDetList.get(positionFlag).setChosenFlag("1");
                                option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_press);
                                String pricingAmt = prcChargeDetList.get(positionFlag).getPricingAmt();
                                double amt = Double.valueOf(pricingAmt);
                                intPrepayTBal = intPrepayTBal + amt;
                                prepareMoneyTxt.setText(intPrepayTBal + "元");
                                if (prcChargeList != null) {
                                    prcChargeList.get(0).setPricingAmt(intPrepayTBal);
                                }
                            }
                        }
                    });
                }
            } else {
                option.setVisibility(View.GONE);
            }

            fymc.setText("" + amtTypeName);
            fyje.setText(prepayAmt + "元");

            View line = view.findViewById(R.id.line);
            // The separator line is hidden only on the last row.
            if (position == prcChargeDetList.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }
}
