/*
 * Handles the phone-verification step of password recovery: the user enters a phone, requests an
 * SMS code and submits the code for checking. Requesting a code starts a 60-second thread that
 * drives the label through the shared handler. A verified code (state "1") opens
 * LookForPswSubmitActivity with the phone and code under request 0. When that screen returns
 * RESULT_OK, its phone and psw extras are passed on to this screen's caller and this screen
 * closes.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeVerify;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码--手机验证
 *
 */
public class LookForPswPhoneActivity extends BaseFinalActivity implements View.OnClickListener {

    private EditText identifyCodeEdit;// 验证吗
    private EditText phoneEdit; //手机号
    private TextView identifyCodeTxt;// 获取验证码信息
    private Button nextStepBtn; //下一步

    /**
     * A no-argument Handler binds to the UI thread that creates the activity; the countdown thread
     * only posts messages, so the label and count change on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1000 and 1001 carry the reply objects named in the casts; there is no code 6
                // here, because the reset happens on the next screen.
                case 1000: { // 获取验证码
                    IdentifyCodeInfo resultInfo = (IdentifyCodeInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;
                }
                case 1001: {// 验证码验证
                    IdentifyCodeVerify identifyCodeVerify = (IdentifyCodeVerify) msg.obj;
                    refreshUI(identifyCodeVerify);
                    break;
                }
                case 1: { // 获取数据失败
                    String message = (String) msg.obj;
                    showAlerDialog("提示", message, null);
                    break;
                }
                // Sent for loop values 60 down to 2, so 59 ticks leave the label at 1 second
                // before code 5 arrives.
                case 4: { // 倒计时
                    count = count - 1;
                    identifyCodeTxt.setText(count + "秒后重新获取");
                    break;
                }
                // Resets count to 60 so the next countdown starts at 59, and makes the label
                // tappable again.
                case 5: { // 倒计时结束
                    count = 60;
                    identifyCodeTxt.setText("获取验证码");
                    identifyCodeTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_download_btn_text_selector));
                    identifyCodeTxt.setClickable(true);
                    break;
                }

            }
        }
    };


    /**
     * Seconds left on the label; touched only in handleMessage.
     */
    private int count = 60;

    private Thread countDownThread;


    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_look_for_psw_phone);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        phoneEdit = (EditText) findViewById(R.id.b_publiced_phone_edit);
        identifyCodeEdit = (EditText) findViewById(R.id.identify_code_edit);
        identifyCodeTxt = (TextView) findViewById(R.id.b_common_verification_code);
        nextStepBtn = (Button) findViewById(R.id.b_common_submit_btn);
    }

    @Override
    public void initData() {
        setTitle("找回密码");
    }

    @Override
    public void setListener() {
        nextStepBtn.setOnClickListener(this);
        identifyCodeTxt.setOnClickListener(this);
    }

    @Override
    public void onAfterInit() {
    }

    /**
     * Requests a code for the typed phone with verifyType "03"; the handler reads the reply as
     * message 1000.
     */
    @Override
    public void query() {
        //获取验证码
        Map<String, Object> parame = new HashMap<String, Object>();
        parame.put("mobile", phoneEdit.getText().toString());
        parame.put("verifyType", "03");
        PublicService.queryIdentifyCode(this, handler, parame);

    }

    @Override
    public void freshUI() {

    }

    @Override
    public void submit() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_common_verification_code: // 获取验证码
                // Only the phone must be filled to request a code, and the countdown starts right
                // after the request is issued.
                if (isAllWrite(false)) {
                    query();
                    sethqyzm();
                }
                break; // end case
            case R.id.b_common_submit_btn: // 确认
                // This screen has no password fields, so submit needs only the phone and code to
                // be filled.
                if (isAllWrite(true)) {
                    PublicService.verifyIdentifyCode(this, handler, phoneEdit
                            .getText().toString(), identifyCodeEdit.getText()
                            .toString());
                }

                break;
            default:
                break;
        }
    }

    /**
     * The label is disabled first so it cannot start a second countdown thread while one runs.
     */
    private void sethqyzm() { // 获取验证码过程
        identifyCodeTxt.setClickable(false);
        identifyCodeTxt.setTextColor(getResources().getColor(R.color.app_edit_hint));
        countDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each message is sent before the 1-second sleep, so the first tick is immediate
                // and code 5 follows 59 seconds later.
                for (int i = 60; i > 0; i--)  //实际为60s
                {
                    try {
                        //每次需要执行的代码
                        if (i == 1) {
                            handler.sendEmptyMessage(5);
                        } else {
                            handler.sendEmptyMessage(4);
                        }

                        Thread.sleep(1000);//每次暂停1000毫秒=1s
                    } catch (InterruptedException e) {
                        // On interrupt the loop stops without sending 5, leaving the label
                        // disabled.
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        countDownThread.start();

    }

    @Override
    protected void onDestroy() {
        // Passes the countdown thread, still null if no code was ever requested, and the handler
        // to stopCountDown before the base teardown.
        stopCountDown(countDownThread, handler);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only request 0 with RESULT_OK relays a result, which comes from the submit
                // screen started in refreshUI(IdentifyCodeVerify).
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", data.getStringExtra("phone"));
                    intent.putExtra("psw", data.getStringExtra("psw"));
                    setResult(RESULT_OK, intent);
                    finish_Activity();
                }
                break;

            default:
                break;
        }

    }


    /**
     * 刷新UI
     */
    private void refreshUI(IdentifyCodeInfo resultInfo) {
        // Shows the server message for any code reply, success or not; the countdown keeps running
        // either way.
        Utils.showToast(resultInfo.getReturnMsg());
    }

    /**
     * 刷新UI
     */
    private void refreshUI(IdentifyCodeVerify resultInfo) {
        // Only "1" counts as verified; the typed phone and code are then handed to the next screen
        // as extras.
        if ("1".equals(resultInfo.getIfoCheckState())) {
            Intent it = new Intent(this, LookForPswSubmitActivity.class);
            it.putExtra("phone", phoneEdit.getText().toString());
            it.putExtra("identifyCode", identifyCodeEdit.getText().toString());
            start_ActivityForResult(it, 0);
        } else {
            showAlerDialog("提示", resultInfo.getReturnMsg(), null);
        }
    }

    /**
     * isAll false checks only the phone; true also requires the code. The first empty field gets a
     * dialog and false.
     */
    public boolean isAllWrite(boolean isAll) {
        boolean result = false;
        if (Utils.isNull(phoneEdit.getText().toString())) {
            showAlerDialog("提示", "手机号码不能为空！", null);
        } else if (isAll && Utils.isNull(identifyCodeEdit.getText().toString())) {
            showAlerDialog("提示", "验证码不能为空！", null);
        } else {
            result = true;
        }
        return result;
    }


}
