/*
 * Shows one cluster point as a pull-to-refresh list: the header holds the name, address, distance,
 * image, tariff summary and buttons, and the rows are the point's joinable time slots. initData
 * reads the point id, type and distance from the launching Intent and requests the details. The
 * reply reaches the handler as what 0, and refreshUI copies it into fields that both adapters read
 * on every redraw. For type "01" with a logged-in account, the saved-store list (what 3) sets the
 * favourite button, and toggling it sends what 4, which queries that list again.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.listviewaddheader.view.XListView;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.ColonyDetailInfo;
import com.selmenix.android_new_energy_car.domain.ColonyDetailMXInfo;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.Store;
import com.selmenix.android_new_energy_car.domain.StoreList;
import com.selmenix.android_new_energy_car.domain.Tariff;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.util.BitmapFillet;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 集群点详情
 */
public class ClusterPointDetailsActivity extends BaseFinalActivity {

    /**
     * Root layout, list header and empty-list footer, all inflated in setContentView; later steps
     * look views up inside them, so setContentView must run first.
     */
    View     view          = null;
    View     headView      = null;
    View     footView      = null;
    /**
     * Pull-to-refresh list; loading more is disabled, and a refresh calls the detail query again
     * with what 0.
     */
    XListView       jqList        = null;
    JqAdapter       jqAdapter;
    /**
     * Time slots for the rows; refreshUI replaces this reference, so JqAdapter reads the field on
     * every call rather than holding a copy.
     */
    List<ColonyDetailMXInfo> queryList = new ArrayList<ColonyDetailMXInfo>();
    /**
     * Header list showing at most two daytime tariff rows plus a "more" row.
     */
    ListViewForSV chargeAmtLv;
    ChargeAmtListAdapter chargeAmtListAdapter;

    Button      reserveButton;
    ListView    nearbyQueueList      = null;
    private Button    collection;
    RelativeLayout routeLayout;
    /**
     * Route end point; stays null until a detail reply arrives, and the route click does nothing
     * while either value is null.
     */
    Double      rtLat      = null;
    Double      rtLon      = null;
    String      colonyAddr = "";
    private String      city = "";
    private String      county = "";
    private String      colonyNo;
    private String      colonyType;
    TextView    addressText;
    String      distance;
    TextView    distanceText;
    TextView    select_dot_name_txt;
    private ImageView imageView;

    /**
     * Every tariff sorted by start time; LookPriceActivity receives this list, and it is only
     * cleared and refilled, never reassigned.
     */
    private List<TimeListInfo> viewList = new ArrayList<>();//查看更多进入的list
    /**
     * Subset of viewList whose elceMode is "01"; ChargeAmtListAdapter reads it.
     */
    private List<TimeListInfo> mainViewList = new ArrayList<>();//收费标准显示的list
    private List<Tariff> tariffList = new ArrayList<>();//收费标准

    /**
     * Set only by the saved-store reply (what 3); it decides whether the next toggle sends remove
     * ("0") or add ("1").
     */
    private boolean collectionStatus = false;//是否收藏,默认为未收藏

    /**
     * 停止刷新并更新刷新时间
     */
    private void onLoad() {
        // Ends both pull states so the header spinner stops after a refresh reply.
        jqList.stopRefresh();
        jqList.stopLoadMore();
        jqList.setRefreshTime("刚刚");
    }


    /**
     * 关于list的json格式解析用
     */
    public static List<Map<String,String>> parseJsonToList(String obj){
        // Parses the text to a tree, then lets Gson bind it to a raw List, so JSON objects in the
        // array come back as maps whose values keep Gson's own types; the cast to
        // Map<String,String> is unchecked.
        JsonParser jsonObject  =new JsonParser();
        JsonElement jsonelement = jsonObject.parse(obj);
        Gson g =new GsonBuilder()
                .enableComplexMapKeySerialization()
                .generateNonExecutableJson()
                .create();

        return g.fromJson(jsonelement, List.class);
    }

    /**
     * 处理收费标准
     */
    private void setViewList(){
        // Rebuilds both tariff lists from tariffList: copy each tariff into a TimeListInfo, sort
        // by start time, then filter by mode.
        viewList.clear();
        List<TimeListInfo> wpxList = new ArrayList<TimeListInfo>();
        for(int j = 0;j<tariffList.size();j++){
            TimeListInfo lv = new TimeListInfo();
            lv.endTime = tariffList.get(j).getEndTime();
            lv.startTime = tariffList.get(j).getStartTime();
            lv.dfScaledRateValue = tariffList.get(j).getChargePrice();
            lv.dfUnitName = tariffList.get(j).getUnitName();
            lv.fwfScaledRateValue = tariffList.get(j).getServicePrice();
            // Both the energy fee and the service fee take their unit from the same getUnitName
            // value.
            lv.fwfUnitName = tariffList.get(j).getUnitName();
            lv.elceMode = tariffList.get(j).getElecMode();
            wpxList.add(lv);
        }

        // Bubble sort in ascending start-time order. A pair swaps only when the first start is
        // strictly later, so equal starts keep their order. Example: "08:00" before "06:30" swaps
        // because 8 > 6.
        for(int i= 0;i<wpxList.size();i++){
            for(int j=0; j<wpxList.size()-i-1;j++){
                TimeListInfo li2 = new TimeListInfo();
                String si = wpxList.get(j).startTime;
                String siadd = wpxList.get(j+1).startTime;
                if(ComparisonTime(si,siadd)){
                    li2 = wpxList.get(j);
                    wpxList.set(j,wpxList.get(j+1));
                    wpxList.set(j+1,li2);
                }
            }
        }
        viewList.addAll(wpxList);

        // Only mode "01" tariffs reach the header summary, while viewList keeps every mode for the
        // "more" page.
        mainViewList.clear();
        for(int i = 0;i<viewList.size();i++){
            if(viewList.get(i).getElceMode().equals("01")){
                mainViewList.add(viewList.get(i));
            }
        }
    }
    /**
     * 比较时间大小
     * @return 前一个时间晚于后一个时间时为true
     */
    private boolean ComparisonTime(String si,String siadd){
        // Compares "HH:mm" strings as numbers: the hours first, and the minutes only when the
        // hours are equal. Example: "09:30" vs "09:15" gives 30 > 15, so true; "09:15" vs "09:15"
        // gives false. Each part must parse as an int.
        boolean c = true;
        String[] sSi =si.split(":");
        String[] sSiadd =siadd.split(":");
        int shSi = Integer.valueOf(sSi[0]);
        int shSiadd = Integer.valueOf(sSiadd[0]);
        if(shSi<=shSiadd){

            if(shSi<shSiadd){
                c = false;
            }else {
                int hsi = Integer.valueOf(sSi[1]);
                int hsiadd = Integer.valueOf(sSiadd[1]);

                if(hsi<=hsiadd){
                    c = false;
                }
            }
        }

        return c;
    }


    /**
     * Created during construction with the no-argument constructor, so it runs on the main
     * thread's looper and may touch views. The what codes match the last argument passed to each
     * service call.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ColonyDetailInfo resultInfo = (ColonyDetailInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;

                case 1:
                    String message = (String) msg.obj;
                    // The String in msg.obj is shown as the message of a dialog titled "提示".
                    showAlerDialog("提示", message, null);
                    break;

                case 3:
                    // Saved before the loop, because the loop's local colonyNo hides the field
                    // with the same name.
                    String colonyNoNow = colonyNo;
                    StoreList storeList = (StoreList) msg.obj;

                    // Reports the point as saved when any store in the account's list has the same
                    // colonyNo; the button background then shows which state is active.
                    List<Store> queryList = storeList.getQueryList();
                    boolean isCollection = false;
                    for (int i = 0;i<queryList.size();i++){

                        String colonyNo = queryList.get(i).getColonyNo();
                        if(colonyNo.equals(colonyNoNow)){
                            isCollection = true;
                            break;
                        }
                    }
                    if (isCollection){
                        collection.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_normal);
                        collection.setVisibility(View.VISIBLE);
                        collectionStatus = true;
                    }else {
                        collection.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
                        collection.setVisibility(View.VISIBLE);
                        collectionStatus = false;
                    }

                    break;
                case 4:
                    CustStoreMaint custStoreMaint = (CustStoreMaint)msg.obj;
                    // A null or unknown flag shows no toast, but the saved-store list is still
                    // queried again with what 3, so the button always follows the server state.
                    String maintFlag = custStoreMaint.getMaintFlag();
                    if (maintFlag != null && maintFlag.equals("0")){
                        Toast.makeText(ClusterPointDetailsActivity.this,"已取消收藏",Toast.LENGTH_SHORT).show();
                    }else if (maintFlag != null && maintFlag.equals("1")){
                        Toast.makeText(ClusterPointDetailsActivity.this,"已收藏",Toast.LENGTH_SHORT).show();
                    }
                    if (JdaApplication.acctResultInfo != null) {
                        String mobile = JdaApplication.acctResultInfo.getMobile();
                        StoreList storeList2 = new StoreList();
                        storeList2.setMobile("" + mobile);
                        storeList2.setStoreType("03");
                        UploadServices.queryStoreList(ClusterPointDetailsActivity.this,handler, storeList2, 3);
                    }
                    break;
            }
        };
    };


    /**
     * 刷新界面数据
     * @param resultInfo
     */
    private void refreshUI(ColonyDetailInfo resultInfo){

        // Applies one detail reply to the whole screen; both adapters must already be set, since
        // each is notified here.
        colonyAddr = resultInfo.getColonyAddr();
        rtLat = resultInfo.getRtLat();
        rtLon = resultInfo.getRtLon();
        addressText.setText(""+colonyAddr);


        queryList = resultInfo.getQueryList();
        // The footer is removed before it is added again, so it appears exactly once while the
        // slot list is empty and never when slots exist.
        if (queryList == null || queryList.size() == 0){
            jqList.removeFooterView(footView);
            jqList.addFooterView(footView);
        }else {
            jqList.removeFooterView(footView);
        }

        jqAdapter.notifyDataSetChanged();


        select_dot_name_txt.setText(resultInfo.getColonyName()+"");

        city = resultInfo.getCity();
        county = resultInfo.getCounty();

        // The tariff list is emptied even when the reply has none. In that case setViewList is
        // skipped, so viewList and mainViewList keep the entries from the last reply.
        List<Tariff> tariffList2 = resultInfo.getTariffList();
        tariffList.clear();
        if (tariffList2 != null){
            tariffList.addAll(tariffList2);
            setViewList();
        }

        chargeAmtListAdapter.notifyDataSetChanged();

        if (Utils.isNotNull(resultInfo.getColonyImgUrl())){

            // A relative image path from the reply is appended to the download base URL, and
            // loading is skipped when the path is empty.
            String url = Content.URLDOWNLOADIMAGE+resultInfo.getColonyImgUrl();

            LogUtil.e("url:"+url);

            ImageUtil.asyncImageLoad(imageView, url,
                    Content.SDCARDIMAGE, new ImageLoadSuccessListener() {

                        @Override
                        public void onLoadSuccess(Uri uri) {
                            // Runs after the loader has set the image. It reads that drawable back
                            // as a BitmapDrawable and replaces it with a rounded copy, using the
                            // same parameters as the placeholder.
                            if (imageView.getDrawable() != null){
                                Bitmap bmp = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
                                Bitmap fillet = BitmapFillet.fillet(547120,bmp,15);
                                imageView.setImageBitmap(fillet);
                            }

                        }
                    });
        }
        // Also stops the pull spinner when this reply came from a refresh.
        onLoad();
    }

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView() {
        LayoutInflater inflater = ClusterPointDetailsActivity.this.getLayoutInflater();
        // The root, header and footer are inflated with no parent, and only the root goes to
        // setContainerView; the header joins the list in initComponent.
        view = inflater.inflate(com.selmenix.android.autocar.R.layout.activity_cluster_point_details2, null);
        headView = inflater.inflate(com.selmenix.android.autocar.R.layout.activity_cluster_point_details2_head, null);
        footView = inflater.inflate(com.selmenix.android.autocar.R.layout.activity_cluster_point_details2_foot, null);
        setContainerView(view);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        // The header must be added here, before initData sets the adapter.
        jqList = (XListView) view
                .findViewById(R.string.nsdk_string_negative);
        jqList.addHeaderView(headView);

        addressText = (TextView) headView.findViewById(R.string.nsdk_string_navi_calc_result_format);
        reserveButton = (Button) headView
                .findViewById(R.string.nsdk_string_search_network_tip);
        routeLayout = (RelativeLayout) headView.findViewById(R.string.nsdk_string_navi_calc_result_detail_format);
        distanceText = (TextView) headView.findViewById(R.string.nsdk_string_navi_calc_mod_detail_format);
        select_dot_name_txt = (TextView)headView.findViewById(R.string.nsdk_string_navi_calc_mod_format);
        chargeAmtLv = (ListViewForSV) headView
                .findViewById(R.string.nsdk_string_navi_time_const);

        // The base class's home button serves as the favourite toggle, and it stays hidden until
        // the first what 3 reply.
        collection = getHomeBtn();


    }

    @Override
    public void initData() {
        imageView = (ImageView) headView.findViewById(R.string.nsdk_string_navi_no_name_road);


        jqList.setPullLoadEnable(false);
        jqList.setPullRefreshEnable(true);
        jqList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                MapQueryService.qryColonyDetail(ClusterPointDetailsActivity.this,handler, colonyNo, 0);
            }

            @Override
            public void onLoadMore() {
            }
        });
        setTitle("集群点详情");

        Intent intent = getIntent();
        // Intent extras: "ID" is the point number, "colonytype" the type, and "距离" a preformatted
        // distance text that may be absent.
        colonyNo = intent.getStringExtra("ID");
        colonyType = intent.getStringExtra("colonytype");
        distance = intent.getStringExtra("距离");
        if (distance == null){
            // INVISIBLE rather than GONE, so the header layout keeps its shape when no distance
            // was passed.
            distanceText.setVisibility(View.INVISIBLE);
        }else {
            distanceText.setVisibility(View.VISIBLE);
        }


        distanceText.setText(""+distance);

        // The first detail request is sent before the adapters are created below; refreshUI needs
        // both of them.
        MapQueryService.qryColonyDetail(this, handler, colonyNo, 0);

        jqAdapter = new JqAdapter();
        jqList.setAdapter(jqAdapter);
        reserveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.putExtra("colonyNo", "" + colonyNo);
                // Flag "1" with no start or end time, unlike a slot row, which sends Flag "0" with
                // times.
                intent.putExtra("Flag", "1");
                intent.putExtra("city", city);
                intent.putExtra("county", county);
                intent.putExtra("address", colonyAddr);
                intent.putExtra("colonyType", colonyType+"");
                intent.setClass(ClusterPointDetailsActivity.this,
                        ClusterReservationActivity.class);
                startActivity(intent);
            }
        });

        chargeAmtListAdapter = new ChargeAmtListAdapter();
        chargeAmtLv.setAdapter(chargeAmtListAdapter);
        // The saved state is fetched only for type "01" with a logged-in account; otherwise the
        // toggle stays hidden.
        if(colonyType!=null && colonyType.equals("01")){
            if (JdaApplication.acctResultInfo != null) {
                String mobile = JdaApplication.acctResultInfo.getMobile();
                StoreList storeList = new StoreList();
                storeList.setMobile("" + mobile);
                storeList.setStoreType("03");
                UploadServices.queryStoreList(this, handler, storeList, 3);
            }
        }


        // A local placeholder image is rounded the same way as the downloaded one, so the header
        // looks the same before the download finishes.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed);
        Bitmap fillet = BitmapFillet.fillet(547120,bmp,15);
        imageView.setImageBitmap(fillet);
    }

    @Override
    public void setListener() {
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing without a logged-in account. The request body differs from the
                // current state only in the flag: "0" when the point is saved, "1" when it is not.
                if (JdaApplication.acctResultInfo != null) {
                    String mobile = JdaApplication.acctResultInfo.getMobile();

                    if(collectionStatus){
                        CustStoreMaint custStoreMaint = new CustStoreMaint();
                        custStoreMaint.setMobile(mobile);
                        custStoreMaint.setStoreType("03");
                        custStoreMaint.setStoreNo(""+colonyNo);
                        custStoreMaint.setMaintFlag("0");
                        UploadServices.custStoreMaint(ClusterPointDetailsActivity.this, handler, custStoreMaint,4);
                    }else {
                        CustStoreMaint custStoreMaint = new CustStoreMaint();
                        custStoreMaint.setMobile(mobile);
                        custStoreMaint.setStoreType("03");
                        custStoreMaint.setStoreNo(""+colonyNo);
                        custStoreMaint.setMaintFlag("1");
                        UploadServices.custStoreMaint(ClusterPointDetailsActivity.this, handler, custStoreMaint, 4);
                    }

                }
            }
        });

        routeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rtLat != null && rtLon != null) {
                    // The reply's coordinates and address are passed under "enLat", "enLon" and
                    // "address".
                    Intent it = new Intent(ClusterPointDetailsActivity.this, RoutePlanActivity.class);
                    it.putExtra("enLat", rtLat);
                    it.putExtra("enLon", rtLon);
                    it.putExtra("address",colonyAddr);
                    start_Activity(it);
                }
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
     * One row per time slot. Each row is inflated fresh without reusing convertView, and a row's
     * button opens a reservation for that slot.
     */
    class JqAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return queryList == null ? 0 : queryList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(
                    com.selmenix.android.autocar.R.layout.listview_cluster_point_details, null);

            TextView sj = (TextView) view.findViewById(com.selmenix.android.autocar.R.id.sj);
            TextView rs = (TextView) view.findViewById(com.selmenix.android.autocar.R.id.rs);
            TextView ljjr = (TextView) view.findViewById(com.selmenix.android.autocar.R.id.ljjr);

            String kssj = queryList.get(position).getStartTime();
            String jssj = queryList.get(position).getEndTime();
            String jrrs = queryList.get(position).getJoinNumber();
            final int p = position;
            String [] startTime = timeChange(kssj);
            String [] endTime = timeChange(jssj);
            // Shows month月day日 start hour:minute~end hour:minute, taken from the split start and
            // end strings; the year and the end date are not shown.
            sj.setText(startTime[1]+"月"+startTime[2]+"日　"+startTime[3]+":"+startTime[4]+"~"+endTime[3]+":"+endTime[4]);
            rs.setText("(已加入"+jrrs+"人)");
            ljjr.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.putExtra("startTime", "" + queryList.get(p).getStartTime());
                    intent.putExtra("endTime", "" + queryList.get(p).getEndTime());
                    intent.putExtra("colonyNo", "" + colonyNo);
                    intent.putExtra("colonyType", "" + colonyType);
                    intent.putExtra("Flag", "0");
                    intent.putExtra("city", "" + city);
                    intent.putExtra("county", "" + county);
                    intent.putExtra("address", "" + colonyAddr);
                    intent.putExtra("colonyType", "" + colonyType);
                    intent.setClass(ClusterPointDetailsActivity.this,ClusterReservationActivity.class);
                    startActivity(intent);
                    // This screen closes after a slot is chosen, unlike the header reservation
                    // button, which leaves it open.
                    finish();
                }
            });
            return view;
        }

    }

    /**
     * Splits a compact timestamp of at least twelve digits by position: year 0–4, month 4–6, day
     * 6–8, hour 8–10, minute 10–12. If a substring call throws, the slots from the failing field
     * onward stay null and print as "null".
     */
    private String[] timeChange(String time){
        String[] result = new String[5];
        try {
            String year = time.substring(0, 4);
            String month = time.substring(4, 6);
            String day = time.substring(6, 8);
            String hour = time.substring(8, 10);
            String minute = time.substring(10, 12);

            result[0] = year;
            result[1] = month;
            result[2] = day;
            result[3] = hour;
            result[4] = minute;
        }catch (Exception e){

        }
        return result;
    }
    /**
     * Header tariff summary: row 2 always becomes the "more" link.
     */
    class ChargeAmtListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Caps the count at three, so with five entries the rows are two tariffs plus "more",
            // and with exactly three the third tariff is hidden behind "more". With two or fewer,
            // every entry shows and there is no link.
            return mainViewList.size()>2?3:mainViewList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (position == 2){
                view = getLayoutInflater().inflate(
                        com.selmenix.android.autocar.R.layout.listview_item_charge_more, null);
                TextView look_more = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.click_look_more);

                look_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ClusterPointDetailsActivity.this,LookPriceActivity.class);
                        Bundle bundleObject = new Bundle();
                        // The full sorted viewList goes under "key", including modes other than
                        // "01". The cast holds because the field is always an ArrayList.
                        bundleObject.putSerializable("key", (ArrayList)viewList);//序列化,要注意转化(Serializable)
                        intent.putExtras(bundleObject);
                        startActivity(intent);
                    }
                });
            }else {
                view = getLayoutInflater().inflate(
                        com.selmenix.android.autocar.R.layout.listview_item_charge_amt, null);

                TextView sj_tv = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.sj_tv);
                TextView df_tcv = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.df_tcv);
                TextView fwf_tv = (TextView)view.findViewById(com.selmenix.android.autocar.R.id.fwf_tv);

                String startTime = mainViewList.get(position).startTime;
                String endTime = mainViewList.get(position).endTime;
                String dfScaledRateValue = mainViewList.get(position).dfScaledRateValue;
                String dfUnitName = mainViewList.get(position).dfUnitName;
                String fwfScaledRateValue = mainViewList.get(position).fwfScaledRateValue;
                String fwfUnitName = mainViewList.get(position).fwfUnitName;

                sj_tv.setText(startTime+"~"+endTime);
                df_tcv.setText(dfScaledRateValue+dfUnitName);
                fwf_tv.setText(fwfScaledRateValue+fwfUnitName);

            }




            return view;
        }
    }


}
