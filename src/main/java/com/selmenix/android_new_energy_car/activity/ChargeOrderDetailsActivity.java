/*
 * Shows one charging order's details and lets the user pay for it, cancel it or plan a route to
 * its station. initData reads the order number from the launching intent and asks DownloadService
 * for the details, tagged with message code 0. The handler routes that reply to
 * toResult(ChargeOrderDet), which fills the views and decides which buttons appear. A confirmed
 * cancel is uploaded with code 3; its reply broadcasts a refresh and queries the details again, so
 * the page redraws. The click listeners and AmtAdapter read fields that toResult sets:
 * coordinates, address, appNO and the pricing list.
 */
package com.selmenix.android_new_energy_car.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.Bal;
import com.selmenix.android_new_energy_car.domain.CancelChargeOrder;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.ChargeOrderDet;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.DecorationImageUtil;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class ChargeOrderDetailsActivity extends BaseFinalActivity {
    /**
     * Root of the inflated layout; every findViewById in initComponent goes through it, so
     * setContentView must run before initComponent.
     */
    View view = null;
    TextView licenseNo;
    private Button ljzf;//立即支付
    private Button qxdd;//取消订单
    private ImageView headImagv;//车头
    TextView pileNo;//充电枪编号
    TextView elecMode;//充电模式
    TextView status;
    private ImageView go;
    TextView chargingNo;//充电桩编号
    TextView chargingPq;//充电电量
    TextView settleBal;//结算金额
    TextView address;//桩地址
    TextView settle_bal;//结算金额

    private ListViewForSV list_amt_lv;

    private AmtAdapter amtAdapter;
    private List<Bal> balList = new ArrayList<>();
    /**
     * Backing list for AmtAdapter. It starts empty, so the list shows no rows until the first
     * reply replaces it.
     */
    private List<ChargeDet> prcChargeDetList = new ArrayList<>();
    /**
     * rtLat, rtLon and chargeAddr stay null until a detail reply arrives, so tapping go before
     * that sends nulls to the route screen.
     */
    private Double rtLat;//纬度
    private Double rtLon;//经度
    private String chargeAddr;//充电站地址
    /**
     * Taken from the latest reply, not the intent; the pay and cancel listeners read it when
     * clicked, so they use the newest value.
     */
    String appNO;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView() {
        // The inflated layout is kept in view so the lookups in initComponent can find its
        // children.
        view = getLayoutInflater().inflate(R.layout.activity_charge_order_details, null);

        setContainerView(view);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        //车牌号
        licenseNo = (TextView) view.findViewById(R.id.licenseNo);
        //充电方式，快充还是慢充
        elecMode = (TextView) view.findViewById(R.id.elecMode);
        //订单状态
        status = (TextView) view.findViewById(R.id.status);
        //充电桩编码
        chargingNo = (TextView) view.findViewById(R.id.chargingNo);
        //充电枪编码
        pileNo = (TextView) view.findViewById(R.id.pileNo);
        chargingPq = (TextView) view.findViewById(R.id.chargingPq);
        settleBal = (TextView) view.findViewById(R.id.settleBal);
        address = (TextView) view.findViewById(R.id.address);
        list_amt_lv = (ListViewForSV) view.findViewById(R.id.list_amt_lv);
        headImagv = (ImageView) view.findViewById(R.id.headImagv);
        ljzf = (Button) view.findViewById(R.id.ljzf);
        // The cancel button is the base activity's home button, reused here; toResult hides it
        // unless the order may be cancelled.
        qxdd = getHomeBtn();
        go = (ImageView) view.findViewById(R.id.go);
    }

    @Override
    public void initData() {
        setTitle("订单详情");
        // A built-in drawable, given rounded corners with radius 2.0F, fills the head image;
        // downLoadPhoto can replace it with the account photo.
        Bitmap bmp_head = BitmapFactory.decodeResource(getResources(), R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal);
        headImagv.setImageBitmap(DecorationImageUtil.toRoundCorner(bmp_head, 2.0F));

        // The adapter is attached before the request so that the later notifyDataSetChanged in
        // toResult has a list to redraw.
        amtAdapter = new AmtAdapter();
        list_amt_lv.setAdapter(amtAdapter);
        String appNo = getIntent().getStringExtra("appNo");
        ChargeOrderDet chargeOrderDet = new ChargeOrderDet();
        chargeOrderDet.setAppNo(appNo);
        // Code 0 makes the handler pass the reply to toResult(ChargeOrderDet); a missing "appNo"
        // extra is sent as null.
        DownloadService.qryChargeOrderDet(this, handler, chargeOrderDet, 0);
    }

    @Override
    public void setListener() {
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Long", "qq" + chargeAddr);
                // Uses whatever coordinates and address the most recent detail reply stored.
                go(rtLat, rtLon, chargeAddr);
            }
        });

    }

    /**
     * The arguments are Double objects, so Java picks the Serializable overload of putExtra, and
     * null coordinates are stored without an unboxing error.
     */
    private void go(Double enLat, Double enLon, String address) {
        Intent it = new Intent(ChargeOrderDetailsActivity.this, RoutePlanActivity.class);
        it.putExtra("enLat", enLat);
        it.putExtra("enLon", enLon);
        it.putExtra("address", address);
        start_Activity(it);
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


    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * update views. Codes: 0 is a detail reply, 3 is a cancel reply, 1 is an error text shown in a
     * dialog; any other code is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://订单详情
                    ChargeOrderDet resultInfo = (ChargeOrderDet) msg.obj;
                    toResult(resultInfo);
                    break;
                case 3://取消订单

                    CancelChargeOrder resultInfo2 = (CancelChargeOrder) msg.obj;
                    toResult(resultInfo2);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog("温馨提示", message, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The cancel reply's content is not read. The method sends the order broadcast so listeners of
     * that action can refresh, then queries the details again with code 0 to show the new status.
     */
    private void toResult(CancelChargeOrder resultInfo) {
        ChargeOrderDet chargeOrderDet = new ChargeOrderDet();
        String appNo = getIntent().getStringExtra("appNo");
        chargeOrderDet.setAppNo(appNo);
        Intent intent = new Intent("com.selmenix.android.fragment.order");
        sendBroadcast(intent);
        DownloadService.qryChargeOrderDet(this, handler, chargeOrderDet, 0);
    }

    /**
     * Chooses the buttons and status colour from the two status codes. For example, payStatus "01"
     * shows pay and cancel with the unpaid colour. "02" with chargeStatus "01" shows only cancel
     * with the other colour. "02" with "03" shows neither button, uses the end colour and measured
     * quantity.
     */
    private void toResult(ChargeOrderDet resultInfo) {
        String payStatus = resultInfo.getPayStatus();
        String payStatusName = resultInfo.getPayStatusName();
        String chargeStatus = resultInfo.getChargeStatus();
        String chargeStatusName = resultInfo.getChargeStatusName();
        rtLat = resultInfo.getRtLat();
        rtLon = resultInfo.getRtLon();
        chargeAddr = resultInfo.getStationAddr();//桩地址
        boolean isUseFact = false;
        // Both buttons are hidden first, so a re-query after cancelling does not leave buttons
        // visible from the previous reply.
        qxdd.setVisibility(View.GONE);

        appNO = resultInfo.getAppNo();
        Log.e("Long", "pay" + payStatus);
        String statusName = "";
        Log.e("Long", "payS" + payStatusName);
        ljzf.setVisibility(View.GONE);
        if (payStatus.equals("01")) {//待支付
            statusName = payStatusName;
            ljzf.setVisibility(View.VISIBLE);
            // Opens the payment screen with appNO, flag "10001" and the amount as currently
            // displayed in settleBal, then closes this page.
            ljzf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(ChargeOrderDetailsActivity.this, com.selmenix.android.autocar.wxapi.WXPayEntryActivity.class);
                    intent.putExtra("appNO", "" + appNO);
                    intent.putExtra("flag", "10001");
                    intent.putExtra("money", "" + settleBal.getText().toString());
                    startActivity(intent);
                    finish();
                }
            });
            qxdd.setVisibility(View.VISIBLE);
            qxdd.setBackgroundDrawable(null);
            qxdd.setText("取消订单");
            qxdd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // On confirm, builds a cancel request with appNO, the account mobile and
                    // charge status "04", and uploads it with code 3 so the handler's cancel
                    // branch handles the reply; the second listener only closes the dialog.
                    showAlerDialog("提示", "是否取消订单", new PromptDialog.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    CancelChargeOrder cancelChargeOrder = new CancelChargeOrder();
                                    cancelChargeOrder.setAppNo("" + appNO);
                                    cancelChargeOrder.setMobile("" + JdaApplication.acctResultInfo.getMobile());
                                    cancelChargeOrder.setChargeStatus("04");
                                    UploadServices.cancelChargeOrder(ChargeOrderDetailsActivity.this,handler,cancelChargeOrder,3);
                                    dialog.dismiss();
                                }
                            },
                            new PromptDialog.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
        } else if (payStatus.equals("02")) {
            // Cancelling a paid order is offered only while chargeStatus is "01"; for "02" and
            // "04" both buttons stay hidden.
            if ("01".equals(chargeStatus)) {
                qxdd.setVisibility(View.VISIBLE);
                qxdd.setBackgroundDrawable(null);
                qxdd.setText("取消订单");
                qxdd.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showAlerDialog("提示", "是否取消订单", new PromptDialog.OnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int which) {
                                        CancelChargeOrder cancelChargeOrder = new CancelChargeOrder();
                                        cancelChargeOrder.setAppNo("" + appNO);
                                        cancelChargeOrder.setMobile("" + JdaApplication.acctResultInfo.getMobile());
                                        cancelChargeOrder.setChargeStatus("04");
                                        UploadServices.cancelChargeOrder(ChargeOrderDetailsActivity.this,handler,cancelChargeOrder,3);
                                        dialog.dismiss();
                                    }
                                },
                                new PromptDialog.OnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
            } else if ("02".equals(chargeStatus)) {
                //待充电

            } else if ("03".equals(chargeStatus)) {
                //充电中
                isUseFact = true;
            } else if ("04".equals(chargeStatus)) {
                //已完成


            }
            // For paid orders the label shows the charge status name; for every other payStatus it
            // shows the pay status name.
            statusName = chargeStatusName;
        } else {
            statusName = payStatusName;

        }
        // Colour rule: unpaid uses status_color_nopay; paid with charge status "01" or "02" uses
        // status_color_other; any other combination uses status_color_end.
        if ("01".equals(payStatus)) {
            status.setBackgroundColor(getResources().getColor(R.color.status_color_nopay));
        } else if ("02".equals(payStatus)) {
            if ("01".equals(chargeStatus) || "02".equals(chargeStatus)) {
                status.setBackgroundColor(getResources().getColor(R.color.status_color_other));
            } else {
                status.setBackgroundColor(getResources().getColor(R.color.status_color_end));
            }
        } else {
            status.setBackgroundColor(getResources().getColor(R.color.status_color_end));
        }

        Log.e("Long", "statusName:" + statusName);
        status.setText(statusName);
        licenseNo.setText("" + resultInfo.getLicenseNo());
        String elecModeString = "充电方式：";
        // Only "01" is labelled fast charging; every other value, unknown ones included, is shown
        // as slow charging.
        if (resultInfo.getElecMode().equals("01")) {
            elecModeString += "快充";
        } else {
            elecModeString += "慢充";
        }
        elecMode.setText("" + elecModeString);
        chargingNo.setText("" + resultInfo.getPileNo());
        pileNo.setText("" + resultInfo.getGunNo());
        // isUseFact is set only for chargeStatus "03" and chooses the measured quantity over the
        // planned one; the amount shown is orderAmt in both cases.
        if (isUseFact) {
            chargingPq.setText(resultInfo.getChargingPq() + "kw/h");
            settleBal.setText("" + resultInfo.getOrderAmt());
        } else {
            chargingPq.setText(resultInfo.getPlanChargingPq() + "kw/h");
            settleBal.setText("" + resultInfo.getOrderAmt());
        }
        address.setText("地址：" + resultInfo.getStationAddr());
        balList = resultInfo.getBalList();
        if (balList == null)
            balList = new ArrayList<>();
        // A null list from the server becomes an empty one, so getCount never reads null.
        prcChargeDetList = resultInfo.getPrcChargeDetList();
        if (prcChargeDetList == null)
            prcChargeDetList = new ArrayList<>();
        // Makes the list rebuild its rows from the replaced prcChargeDetList.
        amtAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one row per pricing item. Rows come only from getView; getItem and getItemId return
     * fixed values.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.listview_item_amt, null);
            TextView fymc = (TextView) view.findViewById(R.id.fymc);
            TextView fyje = (TextView) view.findViewById(R.id.fyje);
            ImageView option = (ImageView) view.findViewById(R.id.option);
            option.setVisibility(View.INVISIBLE);
            String amtTypeName = prcChargeDetList.get(position).getItemName();
            String prepayAmt = prcChargeDetList.get(position).getPricingAmt();
            String needFlag = prcChargeDetList.get(position).getNeedFlag();
            // The final visibility depends on needFlag: "1" shows the pressed drawable, "0" shows
            // the normal drawable, and null or any other value hides the icon.
            option.setVisibility(View.GONE);
            if (needFlag != null && needFlag.equals("1")) {
                option.setVisibility(View.VISIBLE);
                option.setImageResource(R.drawable.nsdk_drawable_common_bg_card_projection_night_press);
            } else if (needFlag != null && needFlag.equals("0")) {
                option.setVisibility(View.VISIBLE);
                option.setImageResource(R.drawable.nsdk_drawable_common_bg_card_projection_normal);
            } else {
                option.setVisibility(View.GONE);
            }
            fymc.setText("" + amtTypeName);
            fyje.setText(prepayAmt + "元");
            View line = view.findViewById(R.id.line);
            // The last row hides its divider; with three items, position 2 hides the line.
            if (position == prcChargeDetList.size() - 1)
                line.setVisibility(View.INVISIBLE);
            return view;
        }

    }


    /**
     * 加载用户头像
     */
    public void downLoadPhoto() {
        // Runs only when account info is loaded. The URL is the download base, then headImgUrl,
        // then "&" and fileName, loaded asynchronously into the head image, with
        // Content.SDCARDIMAGE passed as the storage location.
        if (JdaApplication.acctResultInfo != null) {
            String url = Content.URLDOWNLOADIMAGE + JdaApplication.acctResultInfo.getHeadImgUrl()
                    + "&" + JdaApplication.acctResultInfo.getFileName();
            LogUtil.e("url:" + url);
            ImageUtil.asyncImageLoad(headImagv, url, Content.SDCARDIMAGE, null);
        }
    }
}
