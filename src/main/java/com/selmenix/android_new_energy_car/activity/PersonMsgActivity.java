/*
 * Shows the user's phone number and balance and the avatar, and lets the user replace the avatar.
 * Data comes from JdaApplication.acctResultInfo, or from the "acctResultInfo" SharedPreferences
 * when that object is null. Tapping the head row opens a popup offering the album or the camera.
 * The chosen or captured image goes through onActivityResult to the system crop action, which
 * writes head.png under Content.SDCARDIMAGEUPLOADCACHE. The crop result then triggers an upload
 * through PublicService.upLoadFile. The shared handler receives the upload outcome, closes the
 * loading dialog, and on code 0 drops the cached avatar and reloads it both here and in
 * JdaApplication.mineFragment.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.Global;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.WalletResultInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.util.DecorationImageUtil;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.MD5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonMsgActivity extends BaseFinalActivity implements
		View.OnClickListener {

	private LinearLayout headLilayout, myAcctMoneyLilayout;
	private ImageView headImgv;
	private TextView phoneTxt, moneyTxt;
	private final static String IMAGE_UNSPECIFIED = "image/*";
	public static final int REQ_FROM_PHOTO = 1;
	public static final int REQ_FROM_CAMERA = 2;
	public static final int REQ_FROM_PHOTOEDIT = 3;
	public static final int REQ_FROM_SETUP = 4;
	private static final int PHOTORESOULT = 5;
	private static final int CROP_BIG_PICTURE = 18;
	private PopupWindow headPopupWindow;
	private TextView photosTxt;
	private TextView takePhotoTxt;
	/**
	 * Set to 1 for album and 2 for camera in onActivityResult.
	 */
	private int type = 0;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_person_msg);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		headLilayout = (LinearLayout) findViewById(R.id.person_msg_head_lilayout);
		// The id used here is the same constant matched in onClick's second case, so the two must
		// stay in step.
		myAcctMoneyLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_straight_speak_on);
		headImgv = (ImageView) findViewById(R.id.person_msg_head_imgv);
		phoneTxt = (TextView) findViewById(R.id.person_phone_txt);
		moneyTxt = (TextView) findViewById(R.id.person_money_txt);
	}

	@Override
	public void initData() {
		setTitle("个人信息");
		if (JdaApplication.acctResultInfo != null) {
			phoneTxt.setText(JdaApplication.acctResultInfo.getMobile());
			moneyTxt.setText(JdaApplication.acctResultInfo.gettBalance());
		} else {
			// Without an in-memory account only the phone number is filled, from sp[0]. It shows
			// an empty string when nothing is stored, and the balance text is left as laid out.
			String[] sp = getSp();
			phoneTxt.setText("" + sp[0]);
		}
	}

	@Override
	public void setListener() {
		headLilayout.setOnClickListener(this);
		myAcctMoneyLilayout.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {
		downLoadPhoto();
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
	public void onClick(View view) {
		// Only the balance row sets an intent. The other cases act directly and return without
		// starting an activity.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.person_msg_head_lilayout:
			openPopupWindow();
			break;
		case com.baidu.navisdk.R.string.nsdk_string_rg_straight_speak_on:
			intent = new Intent(this, MyAcctMoneyActivity.class);
			break;
		case R.id.pupwindow_photos_txt:
			headPopupWindow.dismiss();
			photoFormAlbum();
			break;
		case R.id.pupwindow_take_photo_txt:
			headPopupWindow.dismiss();
			photoFormCamera();
			break;
		default:
			break;
		}
		if (intent != null)
			start_Activity(intent);
	}

	/**
	 * Returns a fixed order of [mobile, custId, headurl], each defaulting to "" when absent.
	 * Callers read the values by index, so the order must not change.
	 */
	private String[] getSp() {
		SharedPreferences preferences = getSharedPreferences("acctResultInfo",
				MODE_PRIVATE);
		String mobile = preferences.getString("mobile", "");
		String custId = preferences.getString("custId", "");
		String headurl = preferences.getString("headurl", "");
		return new String[] { mobile, custId, headurl };
	}

	/**
	 * 调用系统相机
	 */
	private void photoFormCamera() {
		Intent intentCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 拍照结果保存至外部缓存目录
		File f = new File(getExternalCacheDir(), "IMGhead.png");
		Log.e("Long", "点击相机：" + f.getPath());
		// The camera writes the photo to this file instead of returning it in the result intent.
		// For that reason onActivityResult reopens the same path in the external cache directory.
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(intentCamera, REQ_FROM_CAMERA);
	}

	/**
	 * 从相册中选择
	 */
	private void photoFormAlbum() {
		Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
		mIntent.addCategory(Intent.CATEGORY_OPENABLE);
		mIntent.setType(IMAGE_UNSPECIFIED); // 任意图片
		startActivityForResult(mIntent, REQ_FROM_PHOTO);
	}

	private void openPopupWindow() {
		// The popup and its listeners are built only on the first call. Later calls just show the
		// same instance again.
		if (headPopupWindow == null) {
			LayoutInflater infalter = getLayoutInflater();
			View popupLayout = infalter.inflate(
					R.layout.popupwindow_person_msg, null);

			photosTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_photos_txt);
			takePhotoTxt = (TextView) popupLayout
					.findViewById(R.id.pupwindow_take_photo_txt);

			headPopupWindow = new PopupWindow(popupLayout,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			headPopupWindow.setFocusable(true);
			headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			headPopupWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			headPopupWindow.setAnimationStyle(R.style.AnimBottom);
			headPopupWindow.showAtLocation((View) findViewById(R.id.person_msg_lilayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// A touch anywhere on the popup's full-screen root dismisses it. The two text items
			// still receive clicks through onClick, which dismisses the popup before acting.
			popupLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					headPopupWindow.dismiss();
					return true;
				}
			});

			photosTxt.setOnClickListener(this);
			takePhotoTxt.setOnClickListener(this);
		} else
			headPopupWindow.showAtLocation((View) findViewById(R.id.person_msg_lilayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as a cancelled camera, album or crop, is ignored for all three
		// request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_FROM_CAMERA) {
				type = 2;
				Log.e("Long", "" + JdaApplication.acctResultInfo);
				File f = new File(getExternalCacheDir(), "IMGhead.png");
				Log.e("Long", "相机：" + f.getPath());
				if (!f.exists()) {
					f = new File(getExternalCacheDir(), "IMGhead.png");
				}
				if (f.exists())
					toCutting(f);
			}
			if (requestCode == REQ_FROM_PHOTO) {
				type = 1;
				// The URI's path is tried as a file first. If no file exists there, GetPath falls
				// back to a MediaStore lookup, and a null path skips cropping.
				Uri uri = data.getData();
				String path = uri.getPath();
				File f = new File(path);
				if (!f.exists()) {
					Log.e("Long", "照片地址不存在");
					path = GetPath(uri);
					f = path != null ? new File(path) : null;
				}
				if (f != null && f.exists())
					toCutting(f);
			}

			if (requestCode == CROP_BIG_PICTURE) {
				File f = new File(Content.SDCARDIMAGEUPLOADCACHE, "head.png");
				// A missing file reports length 0, so upload only happens when the crop actually
				// wrote output.
				if (f.length() > 0)
					UpdateUI(f);
			}
		}
	}

	/**
	 * Only files whose names Global.isImageFile accepts are cropped. Every crop writes to the same
	 * head.png, replacing the previous output.
	 */
	private void toCutting(File f) {
		if (f != null)
			if (Global.isImageFile(f.getName())) {
				File newf = new File(Content.SDCARDIMAGEUPLOADCACHE, "head.png");
				CropImageUri(Uri.fromFile(f), Uri.fromFile(newf),
						CROP_BIG_PICTURE);
			} else
				Log.e("Long", "照片文件格式不对");
	}

	private void UpdateUI(File f) {
		if (f != null)
			if (Global.isImageFile(f.getName())) {
				Log.e("Long", "aaa:" + JdaApplication.acctResultInfo);
				submitHead(f.getPath());
			} else
				Log.e("Long", "文件格式不对");
	}

	/**
	 * Returns the URI path when it names an existing file. Otherwise it returns the DATA column of
	 * the first row of a MediaStore query. Any exception, for example a null cursor or an empty
	 * result, is printed and leaves the return value null.
	 */
	private String GetPath(Uri uri) {
		String s = null;
		String path = uri.getPath();
		File mfile = new File(path);// 转换成File类型
		if (mfile.exists()) {// 判断文件是否存在
			s = mfile.getPath();
		} else {
			try {
				String[] proj = new String[] { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				int actual_image_column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				s = cursor.getString(actual_image_column_index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * Requests a square crop (aspect 1:1) scaled to 120x120 and written as PNG to outuri. With
	 * return-data false, the caller reads the cropped image only from that file.
	 */
	private void CropImageUri(Uri uri, Uri outuri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 可裁剪
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void downLoadPhoto() {
		// Index 2 is the stored avatar URL. The image is loaded through ImageUtil with
		// Content.SDCARDIMAGE as its cache directory.
		String url = getSp()[2];
		Log.e("Long", "url::" + url);

		ImageUtil.asyncImageLoad(headImgv, url, Content.SDCARDIMAGE,
				new ImageLoadSuccessListener() {

					@Override
					public void onLoadSuccess(Uri uri) {
						// Decodes the loaded file and shows it with rounded corners of radius 2.
						// The decoded bitmap is recycled after the rounded result is set, and a
						// failed decode leaves the view unchanged.
						Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
						if (bitmap != null) {
							headImgv.setImageBitmap(DecorationImageUtil
									.toRoundCorner(bitmap, 2));
							bitmap.recycle();
						}
					}
				});
	}

	public void submitHead(String path) {

		// The dialog is kept in a field so the handler can dismiss it when the upload finishes
		// with code 0 or 30000.
		dialog = new Dialog(this, com.baidu.navisdk.R.style.AppBaseTheme);
		dialog.setContentView(R.layout.dialog_loading);
		dialog.show();

		Log.e("Long", "path:" + path);
		String url = Content.URLADDHEAD;
		Map<String, String> map = new HashMap<String, String>();
		String[] sp = getSp();
		// The upload is tied to the customer record: relaTable "c_cust" with relaId taken from the
		// stored custId (sp[1]).
		map.put("mobile", sp[0]);
		map.put("relaTable", "c_cust");
		map.put("relaId", sp[1]);
		Log.e("Long", sp[0]);
		Log.e("Long", sp[1]);

		PublicService.upLoadFile(url, map, path, handler, 0);
	}

	Dialog dialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Upload succeeded. The phone number and avatar URL are re-read from preferences
			// rather than from acctResultInfo.
			case 0:
				if (dialog != null)
					dialog.dismiss();
				String[] sp = getSp();
				phoneTxt.setText(sp[0]);
				String url = sp[2];
				// 删除旧头像缓存后重新下载
				String path = Content.SDCARDIMAGE + MD5Utils.getMD5(url)
						+ ".png";
				File file = new File(path);
				Log.e("Long", "file:" + path);
				if (file.exists())
					file.delete();
				downLoadPhoto();
				// mineFragment must already exist here, since it is dereferenced without a null
				// check.
				JdaApplication.mineFragment.query();
				JdaApplication.mineFragment.downLoadPhoto();
				break;
			// Upload failed. Only the dialog is closed, and the old avatar stays in place.
			case 30000:
				if (dialog != null)
					dialog.dismiss();
				Log.e("Long", "上传失败");
				break;
			case 1000:
				Log.e("Long", "111");
				break;
			case 1003:
				// A wallet result refreshes only the balance text, through refreshUI.
				WalletResultInfo resultInfo = (WalletResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				// The message object is expected to be a String, which is shown in an alert titled
				// "提示".
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			}
		}
	};

	private void refreshUI(WalletResultInfo resultInfo) {
		moneyTxt.setText(resultInfo.gettBalance());
	}
}
