/*
 * Lets the user type a charging-gun terminal number, asks the server for that gun's pile details,
 * and then either shows a not-found toast or opens the charge-order screen with those details. The
 * confirm button's click listener builds a PileInfoByGunNo that holds only the typed number. It
 * passes that object and this activity's handler to DownloadService.qryPileInfoByGunNo. Replies
 * come back to the handler as what 0 with a PileInfoByGunNo, or what 1 with an error string.
 * setContentView stores the inflated layout in view, and initComponent reads view to find the
 * widgets, so setContentView must run before initComponent, which must run before initData
 * attaches the listener.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.PileInfoByGunNo;
import com.selmenix.android_new_energy_car.service.DownloadService;

/**
 * Title:请输入枪终端号页面，用于查询充电枪信息
 */
public class PleaseEnterTheTerminalNumberActivity extends BaseFinalActivity {

    /**
     * Root of the inflated layout, set in setContentView; it stays null until then, so
     * initComponent must not run earlier.
     */
    View view = null;
    //确定按钮
    Button qd = null;
    //输入枪终端号
    EditText srzdh = null;

    /*********************************handler before*****************************************************/
    Handler handler = new Handler() {
        // A no-argument Handler is bound to the looper of the thread that created the activity, so
        // the UI work below runs on that thread, not on the thread that finished the request.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://充电枪信息
                    // msg.obj must be a PileInfoByGunNo for what 0, or this cast throws
                    // ClassCastException.
                    PileInfoByGunNo resultInfo = (PileInfoByGunNo) msg.obj;
                    toResult(resultInfo);
                    break;
                case 1:
                    // For what 1, msg.obj carries the error text, which is shown in a dialog
                    // instead of moving on.
                    String message = (String) msg.obj;
                    showAlerDialog("提示", message, null);
                    break;
                default:
                    break;
            }
        }
    };
    /*********************************handler after*****************************************************/

    /*********************************toResult before*****************************************************/

    private void toResult(PileInfoByGunNo resultInfo) {

        Log.e("Long","返回码："+resultInfo.getReturnCode());
        // Prefixing an empty string turns the return code into text whatever its type; a null code
        // becomes "null", does not match, and falls into the else branch instead of throwing.
        if ("10004".equals(""+resultInfo.getReturnCode())) {
            Toast.makeText(PleaseEnterTheTerminalNumberActivity.this,"找不到该充电枪信息",Toast.LENGTH_SHORT).show();
        } else {
            /**********************************充电枪信息前**********************************************/
            Intent intent = new Intent();
            // Each detail is passed as an extra under a fixed key, and SubmitChargeOrderActivity
            // must read the same keys; the "" prefix turns a null field into the text "null".
            intent.setClass(PleaseEnterTheTerminalNumberActivity.this, SubmitChargeOrderActivity.class);
            intent.putExtra("city",resultInfo.getCity());
            intent.putExtra("county",resultInfo.getCounty());
            intent.putExtra("充电站编号", "" + resultInfo.getStationNo());
            intent.putExtra("充电方式", "" + resultInfo.getElecMode());
            intent.putExtra("充电桩编号", "" + resultInfo.getPileNo());
            intent.putExtra("充电枪编号", "" + resultInfo.getGunNo());
            intent.putExtra("电压", "" + resultInfo.getChargeVolt());
            intent.putExtra("功率", "" + resultInfo.getPowerRating());
            intent.putExtra("最大电流", "" + resultInfo.getMaxCurrent());
            // An Intent keeps only the last value for a key, so this put replaces the string
            // stored earlier under the same charge-mode key.
            intent.putExtra("充电方式", resultInfo.getElecMode());
            // Builds a display label from the voltage; for example, a charge voltage of 220 gives
            // "电压220V".
            intent.putExtra("性能", "电压" + resultInfo.getChargeVolt() + "V");
            startActivity(intent);
            // Finishing here means going back from the order screen skips this input screen.
            finish();
            /**********************************充电枪信息后**********************************************/
        }
    }

    /*********************************toResult after*****************************************************/

    /*********************************onBeforeInit before*****************************************************/
    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
    }

    /*********************************onBeforeInit after*****************************************************/


    /*********************************setContentView before*****************************************************/
    @Override
    public void setContentView() {
        // Inflated with no parent and handed to setContainerView, which places it in the page; the
        // reference is kept for the lookups in initComponent.
        view = getLayoutInflater().inflate(R.layout.activity_please_enter_the_terminal_number, null);
        setContainerView(view);
    }

    /*********************************setContentView after*****************************************************/

    /*********************************initComponent before*****************************************************/
    @Override
    public void initComponent(Bundle savedInstanceState) {
        // Looked up inside view, which is why setContentView has to run first.
        qd = (Button) view.findViewById(R.id.qd);
        srzdh = (EditText) view.findViewById(R.id.srzdh);
    }

    /*********************************initComponent after*****************************************************/


    /*********************************initData before*****************************************************/
    @Override
    public void initData() {
        setTitle("请输入终端号");

        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /****************************获取查询充电枪信息参数前****************************************/
                String gunNo = srzdh.getEditableText().toString();
                /****************************获取查询充电枪信息参数后****************************************/

                /** * ********************************查询充电枪信息前*********************************************** */
                PileInfoByGunNo pileInfoByGunNo = new PileInfoByGunNo();
                // getEditableText().toString() never yields null, but empty input is not checked
                // here and is sent as an empty gun number.
                pileInfoByGunNo.setGunNo("" + gunNo);
                // Runs the lookup with this activity's handler, so the result arrives in
                // handleMessage above as what 0 or what 1.
                DownloadService.qryPileInfoByGunNo(PleaseEnterTheTerminalNumberActivity.this, handler, pileInfoByGunNo, 0);
                /** * ********************************查询充电枪信息后*********************************************** */
            }
        });
    }

    /*********************************initData after*****************************************************/


    /*********************************setListener before*****************************************************/
    @Override
    public void setListener() {
    }

    /*********************************setListener after*****************************************************/

    /*********************************onAfterInit before*****************************************************/
    @Override
    public void onAfterInit() {
    }

    /*********************************onAfterInit after*****************************************************/

    /*********************************query before*****************************************************/
    @Override
    public void query() {
    }

    /*********************************query after*****************************************************/

    /*********************************freshUI before*****************************************************/
    @Override
    public void freshUI() {
    }

    /*********************************freshUI after*****************************************************/

    /*********************************submit before*****************************************************/
    @Override
    public void submit() {

    }

    /*********************************submit after*****************************************************/
}
