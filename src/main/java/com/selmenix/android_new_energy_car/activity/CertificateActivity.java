/*
 * Lets the user attach three document photos to an account, fill in a name and certificate number,
 * and upload them, while showing any review status and images the server already holds. On start
 * it either asks the server for the user's details or reuses the application-wide account object,
 * and refreshUI fills the form, locks or unlocks it and loads the stored images. Tapping a slot
 * records it in currentId and opens a popup that offers gallery or camera. The picked or captured
 * bitmap is saved to a file whose path is kept per slot, and submit sends all three paths with the
 * form data; replies come back through the shared handler.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AcctResultInfo;
import com.selmenix.android_new_energy_car.domain.CertInfo;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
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
 * 描述  实名认证ACTIVITY
 *      1）拍照
 *      2）上传证件信息
 */
public class CertificateActivity extends BaseFinalActivity implements View.OnClickListener {


    /**
     * The three relative layouts are the tap targets for the photo slots and the three image views
     * show each slot's picture; submit and refreshUI pair them with cert type codes 0101, 0102 and
     * 02 in that order.
     */
    private RelativeLayout idUpRelayout;
    private RelativeLayout idDownRelayout;
    private RelativeLayout idDriveRelayout;
    private ImageView idUpImgv;
    private ImageView idDownImagv;
    private ImageView idDriveImagv;
    private Button submitBtn;
    private EditText idEdit;
    private EditText nameEdit;
    private TextView certStatusTxt;
    private LinearLayout certStatusLilayout;

    /**
     * Slot selectors that onClick stores in currentId; the popup and the result handlers compare
     * against them.
     */
    private int IDUP = 1;
    private int IDDOWN = 2;
    private int IDDRIVE = 3;
    /**
     * Set in onClick before the popup opens and read later when the picker result arrives, so it
     * must not change between launching the picker and receiving its result.
     */
    private int currentId;
    /**
     * Both gallery and camera launch with request code 1, so this value, set just before launch,
     * is the only way onActivityResult tells the two results apart.
     */
    private int btnType = 0;
    private PopupWindow idPopupWindow;
    private LinearLayout phone_select;
    private final int typePhotosTxt = 1;
    private final int typeTakePhotoTxt = 2;
    private TextView takePhotoTxt;
    private TextView photosTxt;
    private ImageView idExampleImagv;
    private TextView tipTxt;
    /**
     * Stay null until a photo is saved for the slot; isAllWrite requires all three to be
     * non-empty, and submit adds a cert entry and a file part only for those that are set.
     */
    private String pathIdUp;
    private String pathIdDown;
    private String pathIdDrive;

    /**
     * Set to true in refreshUI when the server already holds an image with the matching code, so
     * the popup shows that image instead of the sample; nothing resets them to false.
     */
    private boolean isHaveUpImv = false;
    private boolean isHaveDownImv = false;
    private boolean isHaveDriverImv = false;

    /**
     * True only while the loaded status is "03"; the popup then hides its gallery/camera row so
     * the slots can be viewed but not replaced.
     */
    private boolean isCheckCeritificate = false;
    /**
     * Cert list captured by refreshUI and scanned again each time the popup opens to find the
     * slot's stored image.
     */
    private List<CertInfo> saveCertInfoList = null;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.nsdk_layout_rg_hud_view);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        // These lookups must run before setListener and refreshUI, which dereference the fields
        // without null checks.
        idUpRelayout = (RelativeLayout) findViewById(R.string.nsdk_string_rg_menu_status_on);
        idDownRelayout = (RelativeLayout) findViewById(R.string.nsdk_string_rg_menu_route_detail_btn);
        idDriveRelayout = (RelativeLayout) findViewById(R.string.nsdk_string_rg_menu_set_end_pt_btn);
        idUpImgv = (ImageView) findViewById(R.string.nsdk_string_rg_menu_status_off);
        idDownImagv = (ImageView) findViewById(R.string.nsdk_string_rg_menu_route_plan_btn);
        idDriveImagv = (ImageView) findViewById(R.string.nsdk_string_rg_menu_set_via_pt_btn);
        submitBtn = (Button) findViewById(R.string.nsdk_string_rg_ar_route_detail_format);

        idEdit = (EditText) findViewById(R.string.nsdk_string_rg_menu_speed_tip);
        nameEdit = (EditText) findViewById(R.string.nsdk_string_rg_menu_straight_tip);
        certStatusTxt = (TextView) findViewById(R.string.nsdk_string_rg_menu_space_search_btn);
        certStatusLilayout = (LinearLayout) findViewById(R.string.nsdk_string_rg_menu_get_return_btn);
    }

    @Override
    public void initData() {
        setTitle("证件信息");
    }

    @Override
    public void setListener() {
        idUpRelayout.setOnClickListener(this);
        idDownRelayout.setOnClickListener(this);
        idDriveRelayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);


    }

    @Override
    public void onAfterInit() {
        //查询用户姓名及身份证信息
        if(JdaApplication.acctResultInfo!=null&&!"03".equals(JdaApplication.acctResultInfo.getRentCertStatus())){
            // With a cached account whose status is not "03", fresh details are fetched and arrive
            // as message 1000; with status "03" the cached object is shown directly, and with no
            // cached account nothing is loaded.
            PublicService.queryUserInfo(this,handler,JdaApplication.acctResultInfo.getMobile());
        }else {
            if(JdaApplication.acctResultInfo!=null) {
                refreshUI(JdaApplication.acctResultInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Refreshes the shared profile fragment before teardown so it reflects any upload made
        // here.
        if(JdaApplication.mineFragment!=null){
            //更新MINEFRAGMENT的信息
            JdaApplication.mineFragment.query();
            JdaApplication.mineFragment.downLoadPhoto();
        }
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Code 1 carries the error text as msg.obj and shows it as is.
                    String errormsg = (String) msg.obj;
                    showAlerDialog("提示", errormsg,
                            null);
                    break;
                case 30000:
                    // Code 30000 ignores its payload and always shows a fixed server-busy message.
                    String obj = ((String) msg.obj);
                    showAlerDialog("提示", "您好，服务器繁忙，请稍后继续！",
                            null);
                    break;
                case 1000:
                    // Code 1000 carries the account details, which refresh the form.
                    AcctResultInfo resultInfo = ((AcctResultInfo) msg.obj);
                    refreshUI(resultInfo);
                    break;
                case 1001:
                    // Code 1001 ends the screen after a successful upload and reports RESULT_OK to
                    // the caller.
                    Utils.showToast("上传文件成功");
                    setResult(RESULT_OK);
                    finish_Activity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void query() {

    }

    @Override
    public void freshUI() {

    }

    public static String getAsciiString(String string){
        // Turns each char into its decimal code, joined by single spaces; for example "AB" becomes
        // "65 66", and an empty string gives "".
        char chars[] = string.toCharArray();
        String asciis = "";
        for(int i=0;i<chars.length;i++){
            if(i==0){
              // The first code gets no leading space, so the result never starts or ends with a
              // separator.
              asciis = ""+(int)chars[i];
            }else {
              asciis+=" "+(int)chars[i];
            }
        }
        return asciis;
    }

    @Override
    public void submit() {
        // Builds the form fields and the file parts separately and hands both to one upload call;
        // the reply comes back to the handler as 1 or 1001.
        Map<String,Object> param = new HashMap<String,Object>();
        String custName = "";
        Log.e("Long","JdaApplication.acctResultInfo"+JdaApplication.acctResultInfo);
        // Without a cached account neither mobile nor custName is sent, and custName stays "" in
        // every cert entry.
        if(JdaApplication.acctResultInfo!=null){
            param.put("mobile",JdaApplication.acctResultInfo.getMobile());
            // The name is sent as space-separated char codes, not as raw text.
            custName= getAsciiString(nameEdit.getText().toString());
            param.put("custName",custName);
        }
        // Each slot that has a saved file adds one entry with the same certNo from idEdit; only
        // the type code differs.
        List<Map<String,String>> list = new ArrayList<Map<String,String>>();
        if(Utils.isNotNull(pathIdUp)){
            Map<String,String> map = new HashMap<String,String>();
            map.put("certTypeCode","0101");
            map.put("certNo",idEdit.getText().toString());
            map.put("certName",custName);
            list.add(map);
        }
        if(Utils.isNotNull(pathIdDown)){
            Map<String,String> map = new HashMap<String,String>();
            map.put("certTypeCode","0102");
            map.put("certNo",idEdit.getText().toString());
            map.put("certName",custName);
            list.add(map);
        }
        if(Utils.isNotNull(pathIdDrive)){
            Map<String,String> map = new HashMap<String,String>();
            map.put("certTypeCode","02");
            map.put("certNo",idEdit.getText().toString());
            map.put("certName",custName);
            list.add(map);
        }
        param.put("certList",list);

        // File part keys are "fileData" plus the same type code used in the matching cert entry,
        // which is how the two lists line up.
        Map<String,String> fileParam = new HashMap<String,String>();

        if(Utils.isNotNull(pathIdUp)){
            fileParam.put("fileData0101",pathIdUp);
        }
        if(Utils.isNotNull(pathIdDown)){
            fileParam.put("fileData0102",pathIdDown);
        }
        if(Utils.isNotNull(pathIdDrive)){
            fileParam.put("fileData02",pathIdDrive);
        }

        PublicService.upLoadFile(Content.URLADDCERT,param,fileParam,handler);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.string.nsdk_string_rg_menu_status_on:
                currentId = IDUP;

                openPopupWindow();
                break;
            case R.string.nsdk_string_rg_menu_route_detail_btn:
                currentId = IDDOWN;

                openPopupWindow();
                break;
            case R.string.nsdk_string_rg_menu_set_end_pt_btn:
                currentId = IDDRIVE;

                openPopupWindow();
                break;
            case R.string.nsdk_string_rg_ar_route_detail_format:
                // isAllWrite shows its own dialog when a photo is missing, so no message is needed
                // here.
                if(isAllWrite()){
                    submit();//提交
                }
                break;
            case com.selmenix.android.autocar.R.id.pupwindow_photos_txt:
                btnType = typePhotosTxt;
                // Gallery pick; its result is routed to cutPhoto and comes back a second time as
                // request code 2.
                Intent i = new Intent(Intent.ACTION_PICK,null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i,1);
                // The popup is dismissed after the launch so it is gone when the picker returns.
                idPopupWindow.dismiss();
                break;
            case com.selmenix.android.autocar.R.id.pupwindow_take_photo_txt:
                btnType = typeTakePhotoTxt;
                // Camera capture with no output file given, so the result carries only the small
                // bitmap in the "data" extra, which setTakePhoto saves.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
                idPopupWindow.dismiss();

                 break;
        }

    }

    /**
     * 提示窗口
     */
    private void openPopupWindow() {
        // The popup is built once and reused; later calls only show it again, then the code below
        // adjusts it for the current slot.
        if (idPopupWindow == null) {

            View popupLayout = getLayoutInflater().inflate(com.selmenix.android.autocar.R.layout.popupwindow_id,
                    null);
            phone_select = (LinearLayout) popupLayout
                    .findViewById(com.selmenix.android.autocar.R.id.phone_select);
            photosTxt = (TextView) popupLayout
                    .findViewById(com.selmenix.android.autocar.R.id.pupwindow_photos_txt);
            takePhotoTxt = (TextView) popupLayout
                    .findViewById(com.selmenix.android.autocar.R.id.pupwindow_take_photo_txt);
            idExampleImagv = (ImageView) popupLayout
                    .findViewById(com.selmenix.android.autocar.R.id.pupwindow_id_example_imgv);
            tipTxt = (TextView) popupLayout.findViewById(R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error);
            // The popup covers the whole window, and touching its layout anywhere outside the two
            // rows closes it.
            idPopupWindow = new PopupWindow(popupLayout,
                                            FrameLayout.LayoutParams.FILL_PARENT,
                                            FrameLayout.LayoutParams.FILL_PARENT);
            idPopupWindow.setFocusable(true);
            // A background drawable lets the focusable popup close on back press or outside touch
            // on older platform versions.
            idPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            idPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            idPopupWindow.setAnimationStyle(com.selmenix.android.autocar.R.style.AnimBottom);
            idPopupWindow.showAtLocation((View) this.findViewById(R.string.nsdk_string_rg_menu_its_switch),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            popupLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                   idPopupWindow.dismiss();
                    return true;
                }
            });
            photosTxt.setOnClickListener(this);
            takePhotoTxt.setOnClickListener(this);
        } else {
            idPopupWindow.showAtLocation((View) this
                    .findViewById(R.string.nsdk_string_rg_menu_its_switch), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    0);
        }
        // With an approved status the picker row is hidden and only the stored or sample image
        // remains.
        if (isCheckCeritificate) {
            phone_select.setVisibility(View.GONE);
        } else {
            phone_select.setVisibility(View.VISIBLE);
        }
        // Each branch either shows the slot's stored image full width or a sample image, depending
        // on the flag set by refreshUI.
        if(currentId==IDUP){
            if(isHaveUpImv){
                tipTxt.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = idExampleImagv.getLayoutParams();
                // -1 is MATCH_PARENT, and the height is a fixed 400 pixels with FIT_XY, so the
                // stored image stretches to fill that box.
                params.width = -1;
                params.height = 400;
                idExampleImagv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Downloads only the list entry whose code matches this slot; with several
                // matching entries each one loads in turn.
                for(int j=0;saveCertInfoList!=null&&j<saveCertInfoList.size();j++){
                    CertInfo certInfo = saveCertInfoList.get(j);
                    if(certInfo!=null){//开始下载证件信息
                        String url = Content.URLDOWNLOADIMAGE+certInfo.getCertImgUrl()+"&"+certInfo.getFileName();
                        LogUtil.e("url:"+url);
                        if("0101".equals(certInfo.getCertTypeCode())){//身份证正面
                            ImageUtil.asyncImageLoad(idExampleImagv, url, Content.SDCARDIMAGE, null);
                        }
                    }
                }
            }else {
                // Clears any image left from an earlier slot, then shows the slot's sample as
                // background at WRAP_CONTENT size (-2).
                idExampleImagv.setImageDrawable(null);
                tipTxt.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = idExampleImagv.getLayoutParams();
                params.width = -2;
                params.height = -2;
                idExampleImagv.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night);
            }
        }else if(currentId==IDDOWN){
            if(isHaveDownImv){
                tipTxt.setVisibility(View.GONE);
                idExampleImagv.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams params = idExampleImagv.getLayoutParams();
                params.width = -1;
                params.height = 400;
                for(int j=0;saveCertInfoList!=null&&j<saveCertInfoList.size();j++){
                    CertInfo certInfo = saveCertInfoList.get(j);
                    if(certInfo!=null){//开始下载证件信息
                        String url = Content.URLDOWNLOADIMAGE+certInfo.getCertImgUrl()+"&"+certInfo.getFileName();
                        LogUtil.e("url:"+url);
                        if("0102".equals(certInfo.getCertTypeCode())){//身份证反面
                            ImageUtil.asyncImageLoad(idExampleImagv, url, Content.SDCARDIMAGE, null);
                        }
                    }
                }
            }else {
                idExampleImagv.setImageDrawable(null);
                tipTxt.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = idExampleImagv.getLayoutParams();
                params.width = -2;
                params.height = -2;
                idExampleImagv.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_get_return_night);
            }
        }else {
            // Any currentId other than IDUP or IDDOWN is treated as the driving licence slot.
            if(isHaveDriverImv){
                tipTxt.setVisibility(View.GONE);
                idExampleImagv.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams params = idExampleImagv.getLayoutParams();
                params.width = -1;
                params.height = 400;
                for(int j=0;saveCertInfoList!=null&&j<saveCertInfoList.size();j++){
                    CertInfo certInfo = saveCertInfoList.get(j);
                    if(certInfo!=null){//开始下载证件信息
                        String url = Content.URLDOWNLOADIMAGE+certInfo.getCertImgUrl()+"&"+certInfo.getFileName();
                        LogUtil.e("url:"+url);
                        if("02".equals(certInfo.getCertTypeCode())){//驾驶证
                            ImageUtil.asyncImageLoad(idExampleImagv, url, Content.SDCARDIMAGE, null);
                        }
                    }
                }
            }else {
                idExampleImagv.setImageDrawable(null);
                tipTxt.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = idExampleImagv.getLayoutParams();
                params.width = -2;
                params.height = -2;
                idExampleImagv.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_its_horizontal);
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
                                    Intent data) {
        // Request code 1 is the first gallery or camera result; request code 2 is the crop result
        // that follows a gallery pick.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                // A cancelled picker or an empty result leaves the slot unchanged.
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                if (btnType == typePhotosTxt) {
                    // 从相册选取图片
                    Uri uri = data.getData();
                    // The picked image is not saved yet; cropping returns it as a bitmap under
                    // request code 2.
                    cutPhoto(uri);
                    Log.e("Long","111111");
                } else if (btnType == typeTakePhotoTxt) {
                    // 相机拍照
                    Log.e("Long","222222");
                    setTakePhoto(data);
                }
                break;
            case 2:
                // 裁剪后的图片
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The crop was started with return-data true, so the cropped bitmap arrives
                    // inline in the "data" extra.
                    Bitmap bitmap = bundle.getParcelable("data");

                    // A timestamp-based name in the upload cache keeps each crop in its own file.
                    String paths =
                            Content.SDCARDIMAGEUPLOADCACHE + Utils.getVideoDate()
                                    + ".png";

                    // The path is recorded only when a bitmap was returned, so a crop with no
                    // image leaves the slot as it was.
                    if (bitmap != null) {
                        ImageUtil.saveBitmap(paths, bitmap, 100);
                        if(currentId==IDUP){
                            pathIdUp = paths;
                            // The background is cleared so the slot's placeholder does not show
                            // behind the new image.
                            idUpImgv.setBackgroundDrawable(null);
                            idUpImgv.setImageBitmap(bitmap);
                        }else if(currentId==IDDOWN){
                            pathIdDown = paths;
                            idDownImagv.setBackgroundDrawable(null);
                            idDownImagv.setImageBitmap(bitmap);
                        }else {
                            pathIdDrive = paths;
                            idDriveImagv.setBackgroundDrawable(null);
                            idDriveImagv.setImageBitmap(bitmap);
                        }

                    }
                }

                break;
        }
    }

    /**
     * 保存photo
     */
    public void setTakePhoto(Intent data) {
        // Writes the camera's thumbnail as a PNG under DCIM/Camera on external storage, then
        // records that file as the current slot's path.
        FileOutputStream outStream = null;
        String fileName = "";
        Bitmap bitmap = null;
        // Nothing is saved or recorded unless external storage is mounted; otherwise a toast tells
        // the user.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) { // 检查sd card是否可用
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                // A missing bitmap leaves the slot unchanged without a message.
                if (bitmap == null) {
                    return;
                }
                String pathImage = Environment
                        .getExternalStorageDirectory()
                        + File.separator + "DCIM"
                        + File.separator + "Camera" + File.separator;
                File fPath = new File(pathImage);
                // mkdirs makes sure the folder exists before the stream opens; if it already
                // exists the call has no effect.
                fPath.mkdirs();
                fileName = pathImage + "IMG" + Utils.getVideoDate() + ".png";
                Log.e("Long","位置："+fileName);
                try {
                    // If the file can't be opened the method returns from the catch, but the
                    // finally block still runs, and the slot path is not set.
                    outStream = new FileOutputStream(fileName);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // The stream is flushed and closed in every case; a close failure is only
                    // logged and the path is still recorded below.
                    try {
                        if (outStream != null) {
                            outStream.flush();
                            outStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Unlike the crop path, this does not clear the slot's background drawable before
                // setting the image.
                if(currentId==IDUP){
                    pathIdUp = fileName;
                    idUpImgv.setImageBitmap(bitmap);
                }else if(currentId==IDDOWN){
                    pathIdDown = fileName;
                    idDownImagv.setImageBitmap(bitmap);
                }else {
                    pathIdDrive = fileName;
                    idDriveImagv.setImageBitmap(bitmap);
                }
            }
        } else {
            Log.v("TestFile",
                    "SD card is not avaiable/writeable right now.");
            Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public void cutPhoto(Uri uri) {
        // Requests a 300 by 300 crop with the bitmap returned inline, sent back as request code 2
        // and handled in onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 刷新界面
     *
     * @param resultInfo
     */
    private void refreshUI(AcctResultInfo resultInfo) {
       // Fills the form from resultInfo, shows the status text and locks or unlocks the form, then
       // loads any stored images.
       Utils.showToast(resultInfo.getReturnMsg());
       nameEdit.setText(resultInfo.getCustName());
       idEdit.setText(resultInfo.getCertNo());
       // Status "01" leaves the status row and the form as they are; "02" and "03" lock the form,
       // and any other status unlocks it for resubmission.
       if(!"01".equals(resultInfo.getRentCertStatus())){
            certStatusLilayout.setVisibility(View.VISIBLE);
           if("02".equals(resultInfo.getRentCertStatus())){
               isCheckCeritificate = false;

               certStatusTxt.setText("待审核");
               changeSubmitBtnStatus(-1);
           }else if("03".equals(resultInfo.getRentCertStatus())){
               // Only "03" sets this flag, which hides the picker row in the popup.
               isCheckCeritificate = true;

               certStatusTxt.setText("审核通过");
               changeSubmitBtnStatus(-1);
           }else {
               isCheckCeritificate = false;

               certStatusTxt.setText("审核不通过");
               changeSubmitBtnStatus(1);
           }
        }
        // The cert list is read from the application-wide account, not from resultInfo, so it may
        // differ from the freshly received details.
        if (JdaApplication.acctResultInfo != null) {
            List<CertInfo> list = JdaApplication.acctResultInfo.getQueryList();
            saveCertInfoList = list;
            // For each stored entry with a known code, marks that slot as having an image and
            // loads it into the slot's view; entries with other codes are skipped.
            for(int i=0;list!=null&&i<list.size();i++){
                CertInfo certInfo = list.get(i);
                if(certInfo!=null){//开始下载证件信息
                    String url = Content.URLDOWNLOADIMAGE+certInfo.getCertImgUrl()+"&"+certInfo.getFileName();
                    LogUtil.e("url:"+url);
                    if("0101".equals(certInfo.getCertTypeCode())){//身份证正面
                        isHaveUpImv = true;

                        ImageUtil.asyncImageLoad(idUpImgv, url, Content.SDCARDIMAGE, null);
                    }else if("0102".equals(certInfo.getCertTypeCode())){//身份证反面

                        isHaveDownImv = true;
                        ImageUtil.asyncImageLoad(idDownImagv, url, Content.SDCARDIMAGE, null);
                    }else if("02".equals(certInfo.getCertTypeCode())){//驾驶证
                        isHaveDriverImv=true;
                        ImageUtil.asyncImageLoad(idDriveImagv, url, Content.SDCARDIMAGE, null);
                    }
                }
            }
       }
    }

    @SuppressLint("ResourceAsColor")
    public void changeSubmitBtnStatus(final int enabled) {
        // -1 greys out the button and disables it and both fields; any other value restores the
        // button style and enables all three.
        if (enabled == -1) {
            submitBtn.setBackgroundColor(getResources().getColor(R.color.nsdk_color_download_list_press));
            submitBtn.setClickable(false);
            nameEdit.setEnabled(false);
            idEdit.setEnabled(false);
        } else {
            submitBtn.setBackgroundResource(R.drawable.nsdk_drawable_rg_assist_narrow_left);
            submitBtn.setClickable(true);
            nameEdit.setEnabled(true);
            idEdit.setEnabled(true);
        }
    }

    public  boolean pathIsNotNull(String path){
        // Null and the empty string count as no path; any other string, even blank spaces, counts
        // as set.
        if(path==null||path.equals(""))
            return false;
        return true;
    }

    public boolean isAllWrite(){
        // All three photos are required before submit, even though submit itself can handle a
        // partial set.
        if(!pathIsNotNull(pathIdUp) || !pathIsNotNull(pathIdDown) || !pathIsNotNull(pathIdDrive)){
            showAlerDialog("提示", "请选择上传身份证正面、反面和驾驶证图片", null);
            return false;
        }
        return true;
    }
}
