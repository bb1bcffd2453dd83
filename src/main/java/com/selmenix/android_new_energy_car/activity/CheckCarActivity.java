/*
 * Runs the vehicle inspection screen for picking up a rental car, or for returning it when the
 * isBackCar extra is set. The user marks exterior, interior and motor as normal or abnormal. Each
 * abnormal item opens a row of three photo slots, filled from the gallery (through a crop step) or
 * from the camera, and the resulting file paths are kept in nine fields. The confirm button
 * uploads the check results and photos, through submitMsg on pickup or checkCarAndSettle on
 * return. Every network call either posts to the shared handler or is handed it. The handler then
 * moves on to a rent-status update, a payment screen, a lock screen or a tips screen, depending on
 * isBackCar, openLockAndLock and transferFlag.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.selmenix.android_new_energy_car.domain.CheckCarAndSettle;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.GsonUtils;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.ReturnCodeUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves the three toggle buttons, the nine image slots, the agreement link, the
 * confirm button and the two popup entries, and tells them apart by view id. The popup entries are
 * only wired once openPopupWindow first builds the popup.
 */
public class CheckCarActivity extends BaseFinalActivity implements OnClickListener {
    private TextView carTypeTxt;
    private TextView carNOTxt;
    private TextView rentTypeTxt;
    private TextView dotNameTxt;
    private Button outIsNormalBtn;
    private Button inIsNormalBtn;
    private Button machineIsNormalBtn;
    /**
     * Photo rows stay hidden until their item is marked abnormal.
     */
    private LinearLayout outPhotosLilayout;
    private LinearLayout inPhotosLilayout;
    private LinearLayout machinePhotosLilayout;
    private LinearLayout agreeLilayout;//协议布局
    private Button takeCarBtn;

    private ImageView out1Imgv;
    private ImageView out2Imgv;
    private ImageView out3Imgv;
    private ImageView in1Imgv;
    private ImageView in2Imgv;
    private ImageView in3Imgv;
    private ImageView machine1Imgv;
    private ImageView machine2Imgv;
    private ImageView machine3Imgv;

    private LinearLayout llExplain;//外观异常或者内饰异常选项
    private EditText etExplain;

    /**
     * Local file paths of the nine photos, filled by setTakePhoto or by the crop result. Each is
     * null until a photo is stored for that slot, and only paths that pass Utils.isNotNull are
     * added to an upload. Slots 1–3, 4–6 and 7–9 of currentImg map to Out, In and Machine.
     */
    private String pathOut1, pathOut2, pathOut3;
    private String pathIn1, pathIn2, pathIn3;
    private String pathMachine1, pathMachine2, pathMachine3;
    /**
     * Order passed in by the caller. It may be null; every use checks for that, and in that case
     * requests go out without appNo and the header text views keep their layout text.
     */
    private OrderDetailResultInfo orderInfo;
    private PopupWindow popupWindow;
    private TextView photosTxt;
    private TextView takePhotoTxt;
    /**
     * Each item starts as normal and a tap on its button flips the flag. The three flags feed
     * isBreakdown, the checkResult values (1 normal, -1 abnormal) and the per-item description
     * checks.
     */
    private boolean isOutNormal = true;
    private boolean isInNormal = true;
    private boolean isMachineNormal = true;
    /**
     * Photo slot the popup was opened for, 1 to 9. It is set before openPopupWindow and read when
     * the picture comes back; 0 or any value outside 1–9 stores nothing.
     */
    private int currentImg = 0;
    /**
     * True selects the return flow: title, agreement row, per-item descriptions and settlement
     * upload. False, the default when the extra is absent, selects the pickup flow.
     */
    private boolean isBackCar;
    /**
     * Only read on the pickup success path. When true, the screen hands over to the lock screen or
     * the tips screen instead of updating the rent status.
     */
    private boolean openLockAndLock;
    private CheckBox checkBox;//协议确认
    private TextView argee;
    private LinearLayout ll_explain_wb, ll_explain_ns, ll_explain_dj;//外观，内饰，电机
    private EditText et_explain_wb, et_explain_ns, et_explain_dj;

    /**
     * Remembers which popup entry launched request code 1, because gallery and camera both use
     * that code. It is 0 until an entry is chosen, and then onActivityResult ignores a code-1
     * result.
     */
    private int btnType = 0;
    private final int typePhotosTxt = 1;
    private final int typeTakePhotoTxt = 2;

    private final String transferFlagType_Normal = "02";//默认车辆状态正常流转标识
    private final String transferFlagType_Change = "01";//车辆状态异常换车标识
    /**
     * Pickup transfer flag. setIsChargeCar switches it between the two constants above, and
     * handler code 1001 compares it with the normal one to choose the next screen.
     */
    private String transferFlag = transferFlagType_Normal;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
        // The order arrives as a Serializable extra under this key. A missing extra leaves
        // orderInfo null, and the rest of the class checks for that.
        orderInfo = (OrderDetailResultInfo) getIntent().getSerializableExtra("OrderDetailResultInfo");
        isBackCar = getIntent().getBooleanExtra("isBackCar", false);
        Log.e("Long", "isBackcar" + isBackCar);

        openLockAndLock = getIntent().getBooleanExtra("openLockAndLock", false);
    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_take_car);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        argee = (TextView) findViewById(R.id.argee);
        carTypeTxt = (TextView) findViewById(R.id.check_car_type_txt);
        carNOTxt = (TextView) findViewById(R.id.check_car_no_txt);
        rentTypeTxt = (TextView) findViewById(R.id.check_rent_type_txt);
        dotNameTxt = (TextView) findViewById(R.id.check_dot_name_txt);
        outIsNormalBtn = (Button) findViewById(R.id.check_out_is_normal_btn);
        inIsNormalBtn = (Button) findViewById(R.id.check_in_is_normal_btn);
        machineIsNormalBtn = (Button) findViewById(R.id.check_machine_is_normal_btn);
        outPhotosLilayout = (LinearLayout) findViewById(R.id.check_out_photos_lilayout);
        inPhotosLilayout = (LinearLayout) findViewById(R.id.check_photos_lilayout);
        machinePhotosLilayout = (LinearLayout) findViewById(R.id.check_machine_photos_lilayout);
        agreeLilayout = (LinearLayout) findViewById(R.id.check_agree_lilayout);
        takeCarBtn = (Button) findViewById(R.id.check_take_car_btn);

        out1Imgv = (ImageView) findViewById(R.id.check_out_1_imgv);
        out2Imgv = (ImageView) findViewById(R.id.check_out_2_imgv);
        out3Imgv = (ImageView) findViewById(R.id.check_out_3_imgv);
        in1Imgv = (ImageView) findViewById(R.id.check_in_1_imgv);
        in2Imgv = (ImageView) findViewById(R.id.check_in_2_imgv);
        in3Imgv = (ImageView) findViewById(R.id.check_in_3_imgv);
        machine1Imgv = (ImageView) findViewById(R.id.check_machine_1_imgv);
        machine2Imgv = (ImageView) findViewById(R.id.check_machine_2_imgv);
        machine3Imgv = (ImageView) findViewById(R.id.check_machine_3_imgv);

        // There are two sets of description boxes. llExplain/etExplain is the single change-car
        // reason used on pickup. The three per-item boxes below are shown only on return, and they
        // are what checkBackCar validates.
        llExplain = (LinearLayout) findViewById(R.id.ll_explain);
        etExplain = (EditText) findViewById(R.id.et_explain);
        checkBox = (CheckBox) findViewById(R.id.check_box);

        ll_explain_wb = (LinearLayout) findViewById(R.id.ll_explain_wb);
        ll_explain_ns = (LinearLayout) findViewById(R.id.ll_explain_ns);
        ll_explain_dj = (LinearLayout) findViewById(R.id.ll_explain_dj);
        et_explain_wb = (EditText) findViewById(R.id.et_explain_wb);
        et_explain_ns = (EditText) findViewById(R.id.et_explain_ns);
        et_explain_dj = (EditText) findViewById(R.id.et_explain_dj);
    }


    /**
     * 判断是否车辆出现问题
     *
     * @return true为出现异常，false为没有异常
     */
    private boolean isBreakdown() {
        // True as soon as any of the three items is marked abnormal. For example, exterior normal,
        // interior abnormal and motor normal gives true.
        if (!isOutNormal || !isInNormal || !isMachineNormal) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否换车，如换车显示说明框和换车文字，
     * 不换车，隐藏说明框，按钮显示确认
     */
    private void setIsChargeCar() {
        // Only the pickup flow changes anything here, so on return the button keeps its layout
        // text and transferFlag stays at the normal value. On pickup, any abnormal item turns the
        // request into a change-car request with a visible reason box. Going back to all normal
        // restores the normal flag and clears the reason, so old text is not sent.
        if (!isBackCar) {
            if (isBreakdown()) {
                llExplain.setVisibility(View.VISIBLE);
                transferFlag = transferFlagType_Change;
                takeCarBtn.setText("提交换车");
            } else {
                transferFlag = transferFlagType_Normal;
                llExplain.setVisibility(View.GONE);
                takeCarBtn.setText("确认");
                etExplain.setText("");
            }
        }
    }

    @Override
    public void initData() {
        setTitle("取车");
        // Header fields are filled only when an order was passed in.
        if (orderInfo != null) {
            carTypeTxt.setText(orderInfo.getAutoTypeName());
            carNOTxt.setText(orderInfo.getLicenseNo());
            rentTypeTxt.setText(orderInfo.getCrwModeName());
            dotNameTxt.setText(orderInfo.getQcRtName());
        }
        // The return title replaces the pickup title set just above, and only the return flow
        // shows the agreement row.
        if (isBackCar) {
            setTitle("还车");
            agreeLilayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        // The two popup entries are not registered here, because their views only exist after
        // openPopupWindow inflates the popup.
        outIsNormalBtn.setOnClickListener(this);
        inIsNormalBtn.setOnClickListener(this);
        machineIsNormalBtn.setOnClickListener(this);
        takeCarBtn.setOnClickListener(this);
        out1Imgv.setOnClickListener(this);
        out2Imgv.setOnClickListener(this);
        out3Imgv.setOnClickListener(this);
        in1Imgv.setOnClickListener(this);
        in2Imgv.setOnClickListener(this);
        in3Imgv.setOnClickListener(this);

        machine1Imgv.setOnClickListener(this);
        machine2Imgv.setOnClickListener(this);
        machine3Imgv.setOnClickListener(this);
        argee.setOnClickListener(this);// 租车协议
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
        // Sends the three check results as a JSON POST to the equipment-check URL, without photos,
        // transfer flag or reason. A successful reply goes to handler code 0 and a failure to code
        // 1. The anonymous CommonServices supplies the request, parses the reply and reports back;
        // exeuce at the end starts it.
        CommonServices<ResultInfo> services = new CommonServices<ResultInfo>(this) {

            @Override
            public WebConnectInfo getWebConnectInfo() {
                // 参数放到map集合
                Map<String, Object> parame = new HashMap<String, Object>();
                if (orderInfo != null) {
                    parame.put("appNo", orderInfo.getAppNo());
                }
                // rentFlag marks the flow: 02 for return, 01 for pickup. submitMsg uses the same
                // values.
                if (isBackCar) {
                    parame.put("rentFlag", "02");
                } else {
                    parame.put("rentFlag", "01");
                }
                // queryList always has three entries in the fixed order 01 exterior, 02 interior,
                // 03 motor. For example, exterior abnormal and the rest normal gives
                // [{01,-1},{02,1},{03,1}].
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                Map<String, String> map = new HashMap<String, String>();
                map.put("checkItemCode", "01");//外观
                if (isOutNormal) {
                    map.put("checkResult", "1");
                } else {
                    map.put("checkResult", "-1");
                }
                list.add(map);
                map = new HashMap<String, String>();
                map.put("checkItemCode", "02");//内饰
                if (isInNormal) {
                    map.put("checkResult", "1");
                } else {
                    map.put("checkResult", "-1");
                }
                list.add(map);
                map = new HashMap<String, String>();
                map.put("checkItemCode", "03");//电机
                if (isMachineNormal) {
                    map.put("checkResult", "1");
                } else {
                    map.put("checkResult", "-1");
                }
                list.add(map);
                parame.put("queryList", list);
                // The map is serialized into the POST body with the application's shared Gson
                // instance; the third argument is left null.
                WebConnectInfo webConnectInfo = new WebConnectInfo(
                        WebConnectInfo.POST,
                        Content.URLCHECKCAREQUIP,
                        null, JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(ResultInfo data) {
                // A null reply posts nothing, so the user sees no message. A reply whose return
                // code is not a success shows its returnMsg in an alert through code 1.
                if (data != null
                        && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {  //失败返回
                    handler.obtainMessage(1, data.getReturnMsg())
                            .sendToTarget();
                }
            }

            // A transport failure shows the error text in an alert through code 1.
            @Override
            public void onLoadFailure(String error) {
                //失败返回
                handler.obtainMessage(1, error).sendToTarget();
            }

            // Parses the raw reply into a ResultInfo, using a TypeToken to give GsonUtils the
            // target type.
            @Override
            public ResultInfo JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {
                return (ResultInfo) GsonUtils
                        .getMutileBean(json, new TypeToken<ResultInfo>() {
                        }.getType());
            }
        };
        services.exeuce();
    }

    /**
     * 还车前校验异常描述是否填写
     *
     * @return true为校验通过
     */
    private boolean checkBackCar() {
        // Checks exterior, then interior, then motor. It stops at the first abnormal item whose
        // description box is empty and shows one toast for it. Only exactly empty text fails, so a
        // box holding just spaces passes. Normal items need no description.
        boolean isSuccess = false;
        if (!isOutNormal && et_explain_wb.getText().toString().equals("")) {
            //1.外观有异常但未填写描述
            Toast.makeText(this, "请填写外观异常描述", Toast.LENGTH_SHORT).show();
        } else if (!isInNormal && et_explain_ns.getText().toString().equals("")) {
            //2.内饰有异常但未填写描述
            Toast.makeText(this, "请填写内饰异常描述", Toast.LENGTH_SHORT).show();
        } else if (!isMachineNormal && et_explain_dj.getText().toString().equals("")) {
            //3.电机有异常但未填写描述
            Toast.makeText(this, "请填写电机异常描述", Toast.LENGTH_SHORT).show();
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each item button toggles its flag. Turning abnormal shows the item's photo row and
            // the abnormal background, and shows the description box only on return. Turning
            // normal again clears the description text, hides the photo row and restores the
            // normal background. Either way, setIsChargeCar then recomputes the pickup flag and
            // button text. The interior and motor cases below follow the same steps with their own
            // views.
            case R.id.check_out_is_normal_btn: {
                if (isOutNormal) {
                    isOutNormal = false;
                    outPhotosLilayout.setVisibility(View.VISIBLE);
                    outIsNormalBtn
                            .setBackgroundResource(R.drawable.unnormal);
                    if (isBackCar) {
                        ll_explain_wb.setVisibility(View.VISIBLE);
                    } else {
                        ll_explain_wb.setVisibility(View.GONE);
                    }
                } else {
                    et_explain_wb.setText("");
                    isOutNormal = true;
                    outPhotosLilayout.setVisibility(View.GONE);
                    outIsNormalBtn
                            .setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
                }
                setIsChargeCar();
                break;
            }
            // Each image slot records its number in currentImg before opening the popup, so the
            // returning picture lands in the right field: 1–3 exterior, 4–6 interior, 7–9 motor.
            case R.id.check_out_1_imgv: {
                currentImg = 1;
                openPopupWindow();
                break;
            }
            case R.id.check_out_2_imgv: {
                currentImg = 2;
                openPopupWindow();
                break;
            }
            case R.id.check_out_3_imgv: {
                currentImg = 3;
                openPopupWindow();
                break;
            }
            case R.id.check_in_is_normal_btn: {
                if (isInNormal) {
                    isInNormal = false;
                    inPhotosLilayout.setVisibility(View.VISIBLE);
                    inIsNormalBtn.setBackgroundResource(R.drawable.unnormal);
                    if (isBackCar) {
                        ll_explain_ns.setVisibility(View.VISIBLE);
                    } else {
                        ll_explain_ns.setVisibility(View.GONE);
                    }
                } else {
                    et_explain_ns.setText("");
                    isInNormal = true;
                    inPhotosLilayout.setVisibility(View.GONE);
                    inIsNormalBtn
                            .setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
                }
                setIsChargeCar();
                break;
            }
            case R.id.check_in_1_imgv: {
                currentImg = 4;
                openPopupWindow();
                break;
            }
            case R.id.check_in_2_imgv: {
                currentImg = 5;
                openPopupWindow();
                break;
            }
            case R.id.check_in_3_imgv: {
                currentImg = 6;
                openPopupWindow();
                break;
            }
            case R.id.check_machine_is_normal_btn: {
                if (isMachineNormal) {
                    isMachineNormal = false;
                    machinePhotosLilayout.setVisibility(View.VISIBLE);
                    machineIsNormalBtn
                            .setBackgroundResource(R.drawable.unnormal);
                    if (isBackCar) {
                        ll_explain_dj.setVisibility(View.VISIBLE);
                    } else {
                        ll_explain_dj.setVisibility(View.GONE);
                    }
                } else {
                    et_explain_dj.setText("");
                    isMachineNormal = true;
                    machinePhotosLilayout.setVisibility(View.GONE);
                    machineIsNormalBtn
                            .setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
                }
                setIsChargeCar();
                break;
            }
            case R.id.check_machine_1_imgv: {
                currentImg = 7;
                openPopupWindow();
                break;
            }
            case R.id.check_machine_2_imgv: {
                currentImg = 8;
                openPopupWindow();
                break;
            }
            case R.id.check_machine_3_imgv: {
                currentImg = 9;
                openPopupWindow();
                break;
            }
            // Opens the rental agreement screen; the extra tells AgreementActivity which agreement
            // to show, using its own rent constant.
            case R.id.argee: {
                Intent argee = new Intent(CheckCarActivity.this, AgreementActivity.class);
                argee.putExtra("argee", AgreementActivity.rent);
                startActivity(argee);
                break;
            }
            // Both flows require the agreement checkbox. Return also requires descriptions for
            // abnormal items and then requests settlement. Pickup sends the check with the current
            // transferFlag and the reason box text, which setIsChargeCar leaves empty when all
            // items are normal.
            case R.id.check_take_car_btn: {
                if (isBackCar) {
                    // 还车流程
                    if (checkBox.isChecked()) {
                        //检验提示信息
                        if (checkBackCar()) {
                            checkCarAndSettle();
                        }
                    } else {
                        Toast.makeText(CheckCarActivity.this, "请确认租车协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 取车流程
                    if (checkBox.isChecked()) {
                        String changeReason = etExplain.getText().toString();   //异常说明
                        submitMsg(transferFlag, changeReason);
                    } else {
                        Toast.makeText(CheckCarActivity.this, "请确认租车协议", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // Opens the image picker on external media. The chosen image comes back under request
            // code 1 and then goes through cutPhoto.
            case R.id.pupwindow_photos_txt: {
                btnType = typePhotosTxt;
                Intent it = new Intent("android.intent.action.PICK", null);
                it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(it, 1);
                popupWindow.dismiss();
                break;
            }
            // Launches the camera with no output file, so the camera returns only a small bitmap
            // in the result's data extra, which setTakePhoto saves. Both popup entries dismiss the
            // popup right after starting the next screen.
            case R.id.pupwindow_take_photo_txt: {
                btnType = typeTakePhotoTxt;
                // 利用系统自带的相机应用:拍照
                Intent intent = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, 1);
                popupWindow.dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Created while the activity is built, so handleMessage runs on that thread's looper, the UI
     * thread, and may touch views. Codes used: 0 equipment-check success, 1 error text for an
     * alert, 2 rent status 06 updated, 1001 a String reply, 1005 a ResultInfo whose message is
     * shown before closing.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reply to submit. refreshUI toasts its message and then either updates the status
                // (return) or closes the screen (pickup).
                case 0: {
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    refreshUI(resultInfo);
                    Log.e("Long", "111");
                    break;
                }
                case 1: {
                    String message = (String) msg.obj;
                    showAlerDialog("提示", message, null);
                    Log.e("Long", "222");
                    break;
                }
                // Reply to updateRentStatus. finish only schedules the close, so the success
                // screen is still started from this activity afterwards.
                case 2: {
                    ResultInfo rentResultInfo = (ResultInfo) msg.obj;
                    Utils.showToast(rentResultInfo.getReturnMsg());
                    finish();

                    Log.e("Long", "333");
                    Intent intent = new Intent(CheckCarActivity.this, StillASuccessActivity.class);
                    start_Activity(intent);
                    break;
                }
                // On return, the String reply is parsed into CheckCarAndSettle and the user goes
                // to the payment screen with its appNo and settleBal. The break there ends the
                // whole case, so nothing below runs for a return. On pickup, a toast confirms the
                // upload and the next step depends on openLockAndLock.
                case 1001: {
                    if (isBackCar) {    //还车时跳转结算支付界面
                        String result = (String) msg.obj;
                        //用户取车与结算
                        CheckCarAndSettle checkCarAndSettle = (CheckCarAndSettle) GsonUtils
                                .getMutileBean(result,
                                        new TypeToken<CheckCarAndSettle>() {
                                        }.getType());

                        String appNo = checkCarAndSettle.getAppNo();//结算订单序号
                        String appType = checkCarAndSettle.getOrderType(); //订单类型
                        String money = checkCarAndSettle.getSettleBal(); //结算费用（元）

                        Intent intent2 = new Intent(CheckCarActivity.this, PayEndActivity.class);
                        // Prefixing with an empty string means a null appNo or settleBal is passed
                        // as the text null instead of failing.
                        intent2.putExtra("appNO", "" + appNo);
                        intent2.putExtra("money", "" + money);
                        start_Activity(intent2);
                        CheckCarActivity.this.finish();
                        break;
                    } else {
                        Utils.showToast("提交成功！");
                    }


                    // Without openLockAndLock, the order status is set to 06 through
                    // updateRentStatus, whose success leads to handler code 2.
                    if (openLockAndLock) {
                        // 判断是直接开锁还是开锁换车
                        if (transferFlag == transferFlagType_Normal) {
                            Intent it = new Intent(
                                    CheckCarActivity.this,
                                    OpenLockAndLockActivity.class);
                            it.putExtra("OrderDetailResultInfo", orderInfo);
                            start_Activity(it);
                            finish();
                        } else {
                            Intent it = new Intent(
                                    CheckCarActivity.this,
                                    TipsActivity.class);
                            it.putExtra("type", 1);
                            start_Activity(it);
                            finish();
                        }
                    } else {
                        // 更新订单状态
                        updateRentStatus();
                    }
                }
                break;
                // Shows the reply's message and closes the screen through the base class.
                case 1005: {
                    ResultInfo statusResultInfo = (ResultInfo) msg.obj;
                    Utils.showToast(statusResultInfo.getReturnMsg());
                    finish_Activity();
                    break;
                }
            }
        }
    };

    /**
     * Runs after a successful submit. On return, it asks PublicService to set the order's
     * rentStatus to 05 and passes the handler for the reply.
     */
    private void refreshUI(ResultInfo resultInfo) {
        Utils.showToast(resultInfo.getReturnMsg());
        if (isBackCar) {
            // 更新订单状态(05)
            Map<String, Object> parame = new HashMap<String, Object>();
            if (orderInfo != null) {
                parame.put("appNo", orderInfo.getAppNo());
            }
            // Status 05 is set here after a successful equipment check on return, while
            // updateRentStatus sets 06 on pickup.
            parame.put("rentStatus", "05");
            PublicService.updateRentStatus(this, handler, parame);
        } else {
            // On pickup, the screen closes right after the toast.
            finish();
        }
    }

    /**
     * 弹出选择相册或拍照的窗口
     */
    private void openPopupWindow() {
        // The popup is built once and reused. The first call inflates the layout, makes it
        // focusable and wires its listeners. Later calls only show it again at the bottom of the
        // check layout.
        if (popupWindow == null) {
            View popupLayout = getLayoutInflater().inflate(
                    R.layout.popupwindow_id, null);
            photosTxt = (TextView) popupLayout
                    .findViewById(R.id.pupwindow_photos_txt);
            takePhotoTxt = (TextView) popupLayout
                    .findViewById(R.id.pupwindow_take_photo_txt);
            // The popup fills the screen, so a touch anywhere outside the two entries reaches
            // popupLayout's touch listener below.
            popupWindow = new PopupWindow(popupLayout,
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            popupWindow.setFocusable(true);
            // A non-null background lets the focusable popup react to outside touches and the back
            // key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow
                    .setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置弹窗的入场动画
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            // 在底部显示
            popupWindow.showAtLocation((View) findViewById(R.id.chack_lilayout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Any touch that reaches the layout itself, rather than one of the two entries, closes
            // the popup and is consumed.
            popupLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    return true;
                }
            });
            // Here this is the activity, so the two entries are handled by the activity's onClick
            // under their popup ids.
            photosTxt.setOnClickListener(this);
            takePhotoTxt.setOnClickListener(this);
        } else {
            // 在底部显示
            popupWindow.showAtLocation((View) findViewById(R.id.chack_lilayout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    // 当拍照完成后，接收图像数据，保存到指定地方的SD卡中。
    // data是该图像的intent数据
    public void setTakePhoto(Intent data) {
        // 首先判断sdcard是否能够使用
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Log.v("TestFile",
                    "SD card is not avaiable/writeable right now.");
            // Without mounted external storage, nothing is saved and the slot keeps its old
            // picture and path.
            Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // A cancelled camera returns no data or no bitmap. Each of these checks then leaves the
        // slot unchanged, with no message.
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        if (bundle == null)
            return;
        // 取得SDCard图片路径做显示
        Bitmap bitmap = (Bitmap) bundle.get("data"); // 各种图片格式与bitmap的数据结构的转换
        if (bitmap == null)
            return;

        //生成文件位置
        String sdCardDirPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM"
                + File.separator + "Camera" + File.separator;
        // The Camera folder under DCIM on external storage is created if missing. The mkdirs
        // result is not checked; if the folder cannot be made, opening the file below throws
        // FileNotFoundException and the method returns.
        File file = new File(sdCardDirPath);
        file.mkdirs();

        // 文件名为系统时间
        String fileName = sdCardDirPath + "IMG" + Utils.getVideoDate()
                + ".png";
        // The file name is IMG, then the value from Utils.getVideoDate, then .png, inside that
        // folder.
        Log.e("Long", "位置：" + fileName);

        FileOutputStream b = null;
        // The thumbnail is written as PNG, a lossless format, so the quality argument of 100 has
        // no effect.
        try {
            b = new FileOutputStream(fileName);
            // 把数据写入到上边的位置
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // The finally block closes the stream on both paths. After FileNotFoundException the
            // stream is still null, so nothing is closed.
            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is stored and the image shown only when the file could be created, so a
        // missing file is not sent for upload.
        switch (currentImg) {
            case 1:
                pathOut1 = fileName;
                out1Imgv.setImageBitmap(bitmap);
                break;
            case 2:
                pathOut2 = fileName;
                out2Imgv.setImageBitmap(bitmap);
                break;
            case 3:
                pathOut3 = fileName;
                out3Imgv.setImageBitmap(bitmap);
                break;
            case 4:
                pathIn1 = fileName;
                in1Imgv.setImageBitmap(bitmap);
                break;
            case 5:
                pathIn2 = fileName;
                in2Imgv.setImageBitmap(bitmap);
                break;
            case 6:
                pathIn3 = fileName;
                in3Imgv.setImageBitmap(bitmap);
                break;
            case 7:
                pathMachine1 = fileName;
                machine1Imgv.setImageBitmap(bitmap);
                break;
            case 8:
                pathMachine2 = fileName;
                machine2Imgv.setImageBitmap(bitmap);
                break;
            case 9:
                pathMachine3 = fileName;
                machine3Imgv.setImageBitmap(bitmap);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @TargetApi(16)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries either a gallery pick or a camera shot, told apart by btnType;
        // request code 2 is the crop result started by cutPhoto. resultCode is not consulted, so a
        // cancelled screen is recognised only through a null Intent or missing data.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A gallery pick is cropped first, so the photo is stored only once request code 2
                // returns.
                if (btnType == typePhotosTxt) {
                    if (data != null) {
                        cutPhoto(data.getData());
                    }
                } else if (btnType == typeTakePhotoTxt) {
                    // Camera results go straight to setTakePhoto, which checks for a null Intent
                    // itself.
                    setTakePhoto(data);
                }
                break;
            case 2:
                String path = "";
                if (data != null) {
                    // The crop screen returns the cropped bitmap in the data extra, because
                    // cutPhoto asked for return-data.
                    Bundle bundle = data.getExtras();
                    Bitmap bm = (Bitmap) bundle.getParcelable("data");
                    // Cropped photos go to the upload cache folder from Content, named after
                    // Utils.getVideoDate plus .png. Camera photos go to DCIM/Camera instead.
                    path = Content.SDCARDIMAGEUPLOADCACHE + Utils.getVideoDate() + ".png";
                    if (bm != null) {
                        // 保存图片到指定路径
                        ImageUtil.saveBitmap(path, bm, 100);
                        // Same slot mapping as setTakePhoto, except that each view's background is
                        // cleared so only the cropped picture shows.
                        switch (currentImg) {
                            case 1:
                                pathOut1 = path;
                                out1Imgv.setBackgroundDrawable(null);
                                out1Imgv.setImageBitmap(bm);
                                break;
                            case 2:
                                pathOut2 = path;
                                out2Imgv.setBackgroundDrawable(null);
                                out2Imgv.setImageBitmap(bm);
                                break;
                            case 3:
                                pathOut3 = path;
                                out3Imgv.setBackgroundDrawable(null);
                                out3Imgv.setImageBitmap(bm);
                                break;
                            case 4:
                                pathIn1 = path;
                                in1Imgv.setBackgroundDrawable(null);
                                in1Imgv.setImageBitmap(bm);
                                break;
                            case 5:
                                pathIn2 = path;
                                in2Imgv.setBackgroundDrawable(null);
                                in2Imgv.setImageBitmap(bm);
                                break;
                            case 6:
                                pathIn3 = path;
                                in3Imgv.setBackgroundDrawable(null);
                                in3Imgv.setImageBitmap(bm);
                                break;
                            case 7:
                                pathMachine1 = path;
                                machine1Imgv.setBackgroundDrawable(null);
                                machine1Imgv.setImageBitmap(bm);
                                break;
                            case 8:
                                pathMachine2 = path;
                                machine2Imgv.setBackgroundDrawable(null);
                                machine2Imgv.setImageBitmap(bm);
                                break;
                            case 9:
                                pathMachine3 = path;
                                machine3Imgv.setBackgroundDrawable(null);
                                machine3Imgv.setImageBitmap(bm);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 剪切图片
     */
    public void cutPhoto(Uri uri) {
        // Asks the system crop screen for a 300 by 300 result returned as a bitmap in the data
        // extra. It uses request code 2, so onActivityResult stores the result in the current
        // slot.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 取车检查提交(流转标识01换车/02正常)
     */
    public void submitMsg(String transferFlag, String changeReason) {
        // 参数放到map集合
        Map<String, Object> parame = new HashMap<String, Object>();
        // 将流转标识添加到请求参数
        parame.put("transferFlag", transferFlag);
        // ascii转换
        String reason = "" + CertificateActivity.getAsciiString(changeReason);
        // The reason is converted by CertificateActivity.getAsciiString before sending. Prefixing
        // with an empty string turns a null result into the text null rather than failing.
        parame.put("changeReason", reason);
        if (orderInfo != null) {
            parame.put("appNo", orderInfo.getAppNo());
        }
        // Same three-entry queryList as submit, but this version goes out as a file upload
        // together with the photos and the transfer flag.
        if (isBackCar) {
            parame.put("rentFlag", "02");
        } else {
            parame.put("rentFlag", "01");
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("checkItemCode", "01");
        if (isOutNormal) {
            map.put("checkResult", "1");
        } else {
            map.put("checkResult", "-1");
        }
        list.add(map);
        map = new HashMap<String, String>();
        map.put("checkItemCode", "02");
        if (isInNormal) {
            map.put("checkResult", "1");
        } else {
            map.put("checkResult", "-1");
        }
        list.add(map);
        map = new HashMap<String, String>();
        map.put("checkItemCode", "03");
        if (isMachineNormal) {
            map.put("checkResult", "1");
        } else {
            map.put("checkResult", "-1");
        }
        list.add(map);
        parame.put("queryList", list);

        // 图片做成集合，一并提交到服务器
        Map<String, String> fileParam = new HashMap<String, String>();
        // 判断图片是否为空
        if (Utils.isNotNull(pathOut1)) {
            // Each filled slot becomes one file entry, fileData01 to fileData09 in slot order. For
            // example, a photo for the second interior slot (currentImg 5) is sent as fileData05,
            // and empty slots are simply absent.
            fileParam.put("fileData01", pathOut1);
        }
        if (Utils.isNotNull(pathOut2)) {
            fileParam.put("fileData02", pathOut2);
        }
        if (Utils.isNotNull(pathOut3)) {
            fileParam.put("fileData03", pathOut3);
        }
        if (Utils.isNotNull(pathIn1)) {
            fileParam.put("fileData04", pathIn1);
        }
        if (Utils.isNotNull(pathIn2)) {
            fileParam.put("fileData05", pathIn2);
        }
        if (Utils.isNotNull(pathIn3)) {
            fileParam.put("fileData06", pathIn3);
        }
        if (Utils.isNotNull(pathMachine1)) {
            fileParam.put("fileData07", pathMachine1);
        }
        if (Utils.isNotNull(pathMachine2)) {
            fileParam.put("fileData08", pathMachine2);
        }
        if (Utils.isNotNull(pathMachine3)) {
            fileParam.put("fileData09", pathMachine3);
        }
        PublicService.upLoadFile(
                Content.URLCHECKCAREQUIP, parame,
                fileParam, handler);
    }

    /**
     * 用户取车与结算 [点击还车时请求结算信息]
     */
    public void checkCarAndSettle() {
        // Builds the return request. rentFlag 02 and rentStatus 06 are fixed, and faultFlag is 01
        // when any item is abnormal and 02 otherwise. Unlike submitMsg, each abnormal queryList
        // entry also carries its converted description; for example, exterior abnormal gives {01,
        // -1, checkDesc}. Photos use the same fileData01–09 map, and the request goes to the
        // check-and-settle URL together with the handler.
        Map<String, Object> parame = new HashMap<String, Object>();
        // The mobile number comes from the account info held by JdaApplication and is sent only
        // when it is non-null.
        String phoneNum = JdaApplication.acctResultInfo.getMobile();
        if (phoneNum != null) {
            parame.put("mobile", phoneNum);
        }
        if (orderInfo != null) {
            parame.put("appNo", orderInfo.getAppNo());
        }
        parame.put("rentFlag", "02");
        parame.put("rentStatus", "06");
        if (isBreakdown()) {
            parame.put("faultFlag", "01");
        } else {
            parame.put("faultFlag", "02");
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("checkItemCode", "01");
        if (isOutNormal) {
            map.put("checkResult", "1");
        } else {
            map.put("checkResult", "-1");
            // Only abnormal items get a checkDesc, and checkBackCar has already made sure this box
            // is not empty.
            String checkDesc = et_explain_wb.getText().toString();
            // ascii转换
            checkDesc = "" + CertificateActivity.getAsciiString(checkDesc);
            map.put("checkDesc", checkDesc + "");
        }
        list.add(map);
        map = new HashMap<String, String>();
        map.put("checkItemCode", "02");
        if (isInNormal) {
            map.put("checkResult", "1");
        } else {
            map.put("checkResult", "-1");
            String checkDesc = et_explain_ns.getText().toString();
            // ascii转换
            checkDesc = "" + CertificateActivity.getAsciiString(checkDesc);
            map.put("checkDesc", checkDesc + "");
        }
        list.add(map);
        map = new HashMap<String, String>();
        map.put("checkItemCode", "03");
        if (isMachineNormal) {
            map.put("checkResult", "1");
        } else {
            map.put("checkResult", "-1");
            String checkDesc = et_explain_dj.getText().toString();
            // ascii转换
            checkDesc = "" + CertificateActivity.getAsciiString(checkDesc);
            map.put("checkDesc", checkDesc + "");
        }
        list.add(map);
        parame.put("queryList", list);

        // 图片做成集合，一并提交到服务器
        Map<String, String> fileParam = new HashMap<String, String>();
        // 判断图片是否为空
        if (Utils.isNotNull(pathOut1)) {
            fileParam.put("fileData01", pathOut1);
        }
        if (Utils.isNotNull(pathOut2)) {
            fileParam.put("fileData02", pathOut2);
        }
        if (Utils.isNotNull(pathOut3)) {
            fileParam.put("fileData03", pathOut3);
        }
        if (Utils.isNotNull(pathIn1)) {
            fileParam.put("fileData04", pathIn1);
        }
        if (Utils.isNotNull(pathIn2)) {
            fileParam.put("fileData05", pathIn2);
        }
        if (Utils.isNotNull(pathIn3)) {
            fileParam.put("fileData06", pathIn3);
        }
        if (Utils.isNotNull(pathMachine1)) {
            fileParam.put("fileData07", pathMachine1);
        }
        if (Utils.isNotNull(pathMachine2)) {
            fileParam.put("fileData08", pathMachine2);
        }
        if (Utils.isNotNull(pathMachine3)) {
            fileParam.put("fileData09", pathMachine3);
        }
        PublicService.upLoadFile(
                Content.URLCHECKCARANDSETTLE, parame,
                fileParam, handler);
    }

    /**
     * 更新租车状态(06)
     */
    public void updateRentStatus() {
        // Sets the order's rentStatus to 06 through a JSON POST. Success posts handler code 2,
        // which closes this screen and opens the success screen; a failure shows an alert through
        // code 1. It is reached from the pickup branch of code 1001 when openLockAndLock is false.
        CommonServices<ResultInfo> services = new CommonServices<ResultInfo>(this) {

            @Override
            public WebConnectInfo getWebConnectInfo() {
                // 参数放到map集合
                Map<String, Object> parame = new HashMap<String, Object>();
                if (orderInfo != null) {
                    parame.put("appNo", orderInfo.getAppNo());
                }
                parame.put("rentStatus", "06");
                WebConnectInfo webConnectInfo = new WebConnectInfo(
                        WebConnectInfo.POST,
                        Content.URLUPDATERENTSTATUS,
                        null, JdaApplication.gson.toJson(parame));
                return webConnectInfo;
            }

            @Override
            public void onLoadSuccess(ResultInfo data) {
                if (data != null
                        && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(2, data).sendToTarget();
                } else if (data != null) {  //失败返回
                    handler.obtainMessage(1, data.getReturnMsg())
                            .sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                //失败返回
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public ResultInfo JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {
                return (ResultInfo) GsonUtils
                        .getMutileBean(json, new TypeToken<ResultInfo>() {
                        }.getType());
            }
        };
        services.exeuce();
    }

    @Override
    protected void onDestroy() {
        // This broadcast is sent on every destruction, whether the screen closes after success,
        // back navigation or a failure, so any receiver registered for this action hears of it
        // each time.
        super.onDestroy();
        Intent intent = new Intent("com.selmenix.android.fragment.order");
        sendBroadcast(intent);
    }
}
