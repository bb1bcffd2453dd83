/*
 * Displays one cluster charging order, fetched by the number passed in as extra "appNo", and lets
 * the user pay for it, cancel it, toggle optional fee items and open route planning to its
 * location. initData sends the detail query. The reply reaches handler as what 0, and toResult
 * fills the views, chooses which buttons show and replaces the fee item list behind AmtAdapter. A
 * confirmed cancel goes out through UploadServices and comes back as what 3. It then broadcasts an
 * order-change intent and queries the details again, so the screen redraws from fresh data.
 * intPrepayTBal holds the running total that AmtAdapter's toggles change and fy displays.
 */
package com.selmenix.android_new_energy_car.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.CancelColonyOrder;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.ConolyOrderDet;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.DecorationImageUtil;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class ClusterOrderDetailsActivity extends BaseFinalActivity {

    TextView licenseNo;
    TextView address;
    TextView tariffType;
    TextView status;
    private ImageView headImv;
    TextView yysd;
    TextView scdl;
    TextView ycdl;
    TextView fy;
    Button ljzf;
    Button qxdd;
    View view = null;
    private List<Charging> prcChargeList = new ArrayList<Charging>();
    /**
     * Backs AmtAdapter. Each detail reply replaces this list as a whole, and the adapter reads the
     * field on every call, so it sees the new list after notifyDataSetChanged.
     */
    private List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();
    private ListViewForSV list_amt_lv;
    private AmtAdapter amtAdapter;
    private ImageView go;
    String appNo;
    /**
     * Destination for route planning; these stay null until the first detail reply arrives.
     */
    private Double rtLat;
    private Double rtLon;
    private String clusterAddr;
    /**
     * Running order total. Each detail reply resets it from the amount shown in fy, and it is
     * raised or lowered as optional fee items are toggled.
     */
    private double intPrepayTBal;

    /**
     * Created on the main thread with the activity, so replies are handled there. Cases 0 and 3
     * match the last argument given to the query and cancel service calls, and case 1 shows the
     * string in msg.obj as a prompt.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                ConolyOrderDet resultInfo = (ConolyOrderDet) msg.obj;
                toResult(resultInfo);
                break;
            case 1:
                String message = (String) msg.obj;
                showAlerDialog("提示", message, null);
                break;
            case 3:
                CancelColonyOrder cancelInfo = (CancelColonyOrder) msg.obj;
                toResult(cancelInfo);
                break;
            default:
                break;
            }

        }
    };

    /**
     * Turns the base activity's home button into a cancel-order button. Tapping it asks for
     * confirmation, and only the positive choice sends the request.
     */
    private void setQx() {
        qxdd.setVisibility(View.VISIBLE);
        qxdd.setBackgroundDrawable(null);
        qxdd.setText("取消订单");
        qxdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showAlerDialog("提示", "是否取消订单",
                        new PromptDialog.OnClickListener() {

                            @Override
                            public void onClick(Dialog dialog, int which) {
                                CancelColonyOrder c = new CancelColonyOrder();
                                // Concatenation turns a null appNo into the text "null" rather
                                // than null.
                                c.setAppNo(appNo+"");
                                c.setMobile(JdaApplication.acctResultInfo
                                        .getMobile()+"");
                                // Requests colony status "04"; the reply arrives as what 3, which
                                // triggers a reload.
                                c.setColonyStatus("04");
                                UploadServices.cancelColonyOrder(
                                        ClusterOrderDetailsActivity.this,
                                        handler, c, 3);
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
     * The cancel reply itself is not read. The broadcast tells any receiver of that action that
     * orders changed, and the fresh detail query (what 0) redraws this screen with the new status.
     */
    private void toResult(CancelColonyOrder resultInfo) {
        ConolyOrderDet cc = new ConolyOrderDet();
        cc.setAppNo(appNo+"");
        Intent intent = new Intent("com.selmenix.android.fragment.order");
        sendBroadcast(intent);
        DownloadService.qryConolyOrderDet(ClusterOrderDetailsActivity.this,
                handler, cc, 0);
    }

    private void toResult(ConolyOrderDet resultInfo) {
        String payStatus = resultInfo.getPayStatus();
        String status_;
        String payStatusName = resultInfo.getPayStatusName();
        String colonyStatus = resultInfo.getColonyStatus();
        String colonyStatusName = resultInfo.getColonyStatusName();
        rtLat = resultInfo.getRtLat();
        rtLon = resultInfo.getRtLon();
        clusterAddr = resultInfo.getColonyAddr();

        // Both action buttons start hidden, so a reload after a pay or cancel cannot leave a stale
        // button showing; the branches below reveal only what the status allows.
        ljzf.setVisibility(View.GONE);
        qxdd.setVisibility(View.GONE);
        if (payStatus.equals("01")) {// 如果未付款
            status_ = payStatusName;
            ljzf.setVisibility(View.VISIBLE);
            ljzf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(
                            ClusterOrderDetailsActivity.this,
                            com.selmenix.android.autocar.wxapi.WXPayEntryActivity.class);
                    // Extra keys are case-sensitive: this one is "appNO". The money extra is the
                    // current text of fy, so it includes any optional items toggled on.
                    intent.putExtra("appNO", appNo+"");
                    intent.putExtra("flag", "10003");
                    intent.putExtra("money", fy.getText().toString()+"");
                    startActivity(intent);
                    // The details screen finishes once the payment screen starts, so it does not
                    // stay on the back stack beneath it.
                    finish();
                }

            });
            setQx();
        } else if (payStatus.equals("02")) {// 如果已付款
            status_ = colonyStatusName;
            // A paid order can be cancelled only while colony status is "01". Statuses "02" to
            // "05" fall into an empty branch and leave both buttons hidden.
            if ("01".equals(colonyStatus)) {
                qxdd.setVisibility(View.VISIBLE);
                setQx();
            } else if ("02".equals(colonyStatus) || "03".equals(colonyStatus)
                    || "04".equals(colonyStatus) || "05".equals(colonyStatus)) {

            }
        } else {
            status_ = payStatusName;
        }
        // For example, pay status "02" with colony status "03" gets status_color_end, as does any
        // pay status other than "01" or "02".
        if ("01".equals(payStatus)) {
            status.setBackgroundColor(getResources().getColor(
                    R.color.status_color_nopay));
        } else if ("02".equals(payStatus)) {
            if ("01".equals(colonyStatus) || "02".equals(colonyStatus)) {
                status.setBackgroundColor(getResources().getColor(
                        R.color.status_color_other));
            } else {
                status.setBackgroundColor(getResources().getColor(
                        R.color.status_color_end));
            }
        } else {
            status.setBackgroundColor(getResources().getColor(
                    R.color.status_color_end));
        }
        status.setText(status_);
        licenseNo.setText(resultInfo.getLicenseNo() + "");
        address.setText(resultInfo.getColonyAddr() + "");
        String tft = resultInfo.getTariffType();// 01：电量计费；02：时间计费；03：金额计费；其他：充满为止
        if ("01".equals(tft)) {
            tariffType.setText("电量计费");
        } else if ("02".equals(tft)) {
            tariffType.setText("时间计费");
        } else if ("03".equals(tft)) {
            tariffType.setText("金额计费");
        } else {
            tariffType.setText("充满为止");
        }
        String bTime = resultInfo.getColonyBgnTime();
        String eTime = resultInfo.getColonyEndTime();
        // Both times must be yyyyMMddHHmm strings. The label shows the start date and both clock
        // times, so the end date is dropped.
        String strB[] = timeChange(bTime);
        String strE[] = timeChange(eTime);
        yysd.setText(strB[0] + "年" + strB[1] + "月" + strB[2] + "日　" + strB[3]
                + ":" + strB[4] + "~" + strE[3] + ":" + strE[4]);
        // The charged amount wins over the order amount whenever it is non-empty.
        String coloncyRsvAmt = resultInfo.getChargingAmt();
        if (coloncyRsvAmt != null && !coloncyRsvAmt.equals("")) {
            fy.setText(resultInfo.getChargingAmt() + "");
        } else {
            fy.setText(resultInfo.getOrderAmt() + "");
        }
        // fy holds the text "null" when the chosen amount was null, because concatenating with ""
        // turns null into "null". That text fails to parse, so the total falls back to 0 instead
        // of throwing.
        try {
            intPrepayTBal = Double.valueOf(fy.getText().toString());
        } catch (NumberFormatException e) {
            intPrepayTBal = 0;
        }
        String coloncyRsvPQ = resultInfo.getChargingPq();
        if (coloncyRsvPQ != null && !coloncyRsvPQ.equals("")) {
            ycdl.setText(coloncyRsvPQ + "kw/h");
        } else {
            ycdl.setText(resultInfo.getPlanChargingPq() + "kw/h");
        }

        // Both lists are replaced by reference, so chosen flags set by earlier toggles give way to
        // the server's values, matching the reset of intPrepayTBal above.
        this.prcChargeDetList = resultInfo.getPrcChargeDetList();
        this.prcChargeList = resultInfo.getPrcChargeList();
        amtAdapter.notifyDataSetChanged();
    }

    /**
     * Splits a timestamp by fixed positions 0-4, 4-6, 6-8, 8-10 and 10-12. Every substring is
     * taken before any is stored, so a null input or one shorter than 12 characters leaves all
     * five entries null, and the label then reads "null". Characters after position 12 are
     * ignored.
     */
    private String[] timeChange(String s) {
        String str[] = new String[5];
        try {
            String year = s.substring(0, 4);
            String month = s.substring(4, 6);
            String day = s.substring(6, 8);
            String hour = s.substring(8, 10);
            String minute = s.substring(10, 12);
            str[0] = year;
            str[1] = month;
            str[2] = day;
            str[3] = hour;
            str[4] = minute;
        } catch (Exception e) {

        }
        return str;
    }

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void setContentView() {
        // Inflated without a parent and handed to the base class's container. initComponent looks
        // up its views inside this view, so it needs this to have run first.
        view = getLayoutInflater()
                .inflate(R.layout.activity_cluster_order_details, null);
        setContainerView(view);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        licenseNo = (TextView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_network_connect_failture);
        address = (TextView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_via_point);
        tariffType = (TextView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_alert_confirm);
        status = (TextView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_detail);
        headImv = (ImageView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_meter);
        yysd = (TextView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_online_network_error);
        scdl = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_confirm);
        ycdl = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_network_tip);
        fy = (TextView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_alert_notification);
        ljzf = (Button) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_last_more_than_twohours);
        list_amt_lv = (ListViewForSV) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);
        go = (ImageView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_end_point);
        // The cancel button is the base activity's home button rather than a view from this
        // layout; setQx restyles it.
        qxdd = getHomeBtn();
    }

    @Override
    public void initData() {
        setTitle("集群订单详情");
        Bitmap bitmap = BitmapFactory.decodeResource(
                this.getResources(),
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal_night);
        // The decoded header bitmap is passed with 2.0F through DecorationImageUtil.toRoundCorner
        // before display.
        headImv.setImageBitmap(DecorationImageUtil.toRoundCorner(bitmap, 2.0F));
        // The caller must supply string extra "appNo"; it is kept for the later cancel, pay and
        // reload requests.
        appNo = getIntent().getStringExtra("appNo");
        ConolyOrderDet cc = new ConolyOrderDet();
        cc.setAppNo(appNo);
        // The adapter is attached before the query is sent, because toResult calls
        // amtAdapter.notifyDataSetChanged when the reply arrives.
        amtAdapter = new AmtAdapter();
        list_amt_lv.setAdapter(amtAdapter);
        DownloadService.qryConolyOrderDet(ClusterOrderDetailsActivity.this,
                handler, cc, 0);
    }

    /**
     * The Double arguments go into the Intent through putExtra(String, Serializable), so a null
     * coordinate is stored as null rather than failing to unbox.
     */
    private void go(Double latLng1, Double latLng2, String address) {
        Intent it = new Intent(this, RoutePlanActivity.class);
        it.putExtra("enLat", latLng1);
        it.putExtra("enLon", latLng2);
        it.putExtra("address", address);
        start_Activity(it);
    }

    @Override
    public void setListener() {
        go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses the last values stored by toResult; before the first reply all three are
                // null.
                go(rtLat, rtLon, clusterAddr);
            }
        });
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
     * Rows come straight from prcChargeDetList. getItem and getItemId return placeholders, so only
     * positions identify rows. Each getView inflates a fresh row instead of reusing convertView,
     * so every row is rebuilt from the list's current flags.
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
            View view = getLayoutInflater().inflate(R.layout.listview_item_amt,
                    null);
            TextView fymc = (TextView) view.findViewById(R.id.fymc);
            TextView fyje = (TextView) view.findViewById(R.id.fyje);
            final ImageView option = (ImageView) view.findViewById(R.id.option);
            option.setVisibility(View.INVISIBLE);
            String amtTypeName = "";
            String prepayAmt = "";
            String needFlag = "";
            amtTypeName = prcChargeDetList.get(position).getItemName();
            prepayAmt = prcChargeDetList.get(position).getPricingAmt();
            needFlag = prcChargeDetList.get(position).getNeedFlag();
            option.setVisibility(View.GONE);
            final int positionFlag = position;
            // needFlag "1" marks a required item whose icon shows but has no click listener. "0"
            // marks an optional item the user may toggle, and any other value, including null,
            // hides the icon.
            if (needFlag != null && needFlag.equals("1")) {
                option.setVisibility(View.VISIBLE);
                option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_night_press);
            } else {
                if (needFlag != null && needFlag.equals("0")) {
                    option.setVisibility(View.VISIBLE);
                    // Only exactly "1" counts as chosen. null or any other value draws the
                    // unselected icon, and a tap then selects the item.
                    if ("1".equals(prcChargeDetList.get(position).getChosenFlag())) {
                        option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_press);
                    } else {
                        option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);
                    }
                    option.setClickable(true);
                    option.setOnClickListener(new View.OnClickListener() {
                        // 可点
                        @Override
                        public void onClick(View v) {
                            String isSelected = prcChargeDetList.get(
                                    positionFlag).getChosenFlag();
                            // Toggling flips the item's chosen flag and adds or subtracts its
                            // price from the running total shown in the fee view. For example, 10.0
                            // plus 5.0 displays "15.0". The price must parse as a number, or
                            // Double.valueOf throws.
                            if (isSelected != null && isSelected.equals("1")) {
                                prcChargeDetList.get(positionFlag)
                                        .setChosenFlag("0");
                                option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_normal);
                                String pricingAmt1 = prcChargeDetList.get(
                                        positionFlag).getPricingAmt();
                                // The deselect path subtracts the price: a total of 30.0 with a
                                // chosen 8.0 item becomes 22.0 after the tap.
                                double pricingAmt = Double.valueOf(pricingAmt1);
                                intPrepayTBal = intPrepayTBal - pricingAmt;
                                fy.setText(intPrepayTBal + "");
                            } else {
                                prcChargeDetList.get(positionFlag)
                                        .setChosenFlag("1");
                                option.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_card_projection_press);
                                String pricingAmt1 = prcChargeDetList.get(
                                        positionFlag).getPricingAmt();
                                double pricingAmt = Double.valueOf(pricingAmt1);
                                intPrepayTBal = intPrepayTBal + pricingAmt;
                                fy.setText(intPrepayTBal + "");
                            }
                        }
                    });
                } else {
                    option.setVisibility(View.GONE);
                }
            }

            fymc.setText(amtTypeName + "");
            fyje.setText(prepayAmt + "元");

            View line = view.findViewById(R.id.line);
            // Only the last row hides its separator. Rows are freshly inflated, so every other row
            // keeps the layout's default visibility.
            if (position == prcChargeDetList.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            }
            return view;
        }

    }
}
