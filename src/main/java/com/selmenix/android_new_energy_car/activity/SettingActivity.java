/*
 * Shows the settings screen. Four rows open other screens (password change, pay-password reset,
 * the about page and collections) and then close this one. The update row opens a full-screen
 * popup whose download button starts a DownloadTask on a new thread, and whose stop button tells
 * that task's FileDownloader to exit. Progress reported by the downloader reaches the main thread
 * as PROCESSING messages to UIHandler, which moves the bar, shows a percentage and launches the
 * package installer once progress equals the bar's maximum; any exception arrives as FAILURE.
 * setListener needs the popup buttons that setPop creates in initData, so initData must run first.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android.autocar.R;
import com.wwj.net.download.DownloadProgressListener;
import com.wwj.net.download.FileDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设置界面
 */
public class SettingActivity extends BaseFinalActivity implements View.OnClickListener {
	private PopupWindow popupWindow;
	private ProgressBar progressBar;
	private TextView resultView;
	private Button downloadButton;
	private Button stopButton;
	/**
	 * Created along with the activity, so it is bound to the main thread's looper; background code
	 * posts here instead of touching views.
	 */
	private Handler handler = new UIHandler();
	/**
	 * Message codes shared by UIHandler and DownloadTask: PROCESSING carries a "size" value, and
	 * FAILURE carries no data.
	 */
	private final static int PROCESSING = 1;
	private final static int FAILURE = -1;
	//修改支付密码
	private LinearLayout resetPayPswModifyLilayout;
	//修改登陆密码
	private LinearLayout pswModifyLilayout;
	// 我的收藏
	private LinearLayout myCollectionLilayout;
	private LinearLayout about;
	private LinearLayout updateLilayout;
	/**
	 * Only the most recently started download is kept, so exit() can stop only that one.
	 */
	private DownloadTask task;
	/**
	 * The unencoded file name taken from the download path. It stays null until the download
	 * button is pressed, and install() looks for the file in external storage under this name.
	 */
	private String apkName = null;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_setting);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		pswModifyLilayout = (LinearLayout) findViewById(R.id.setting_psw_modify_lilayout);
		myCollectionLilayout = (LinearLayout) findViewById(R.id.my_collection);
		resetPayPswModifyLilayout = (LinearLayout) findViewById(R.id.reset_pay_psw_modify_lilayout);
		about = (LinearLayout) findViewById(R.id.about);
		updateLilayout = (LinearLayout) findViewById(R.id.update);
	}

	@Override
	public void initData() {
		setTitle("设置");
		setPop();
	}

	/**
	 * Builds the popup and its controls once; onClick and UIHandler later use these fields, so
	 * they must not be rebuilt while a download is reporting progress.
	 */
	private void setPop() {
		View popView = getLayoutInflater().inflate(R.layout.popupwindow_download, null);
		downloadButton = (Button) popView.findViewById(R.id.downloadbutton);
		stopButton = (Button) popView.findViewById(R.id.stopbutton);
		progressBar = (ProgressBar) popView.findViewById(R.id.progressBar);
		resultView = (TextView) popView.findViewById(R.id.resultView);
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	@Override
	public void setListener() {
		pswModifyLilayout.setOnClickListener(this);
		myCollectionLilayout.setOnClickListener(this);
		resetPayPswModifyLilayout.setOnClickListener(this);
		about.setOnClickListener(this);
		updateLilayout.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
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
		// Only the navigation cases set this intent; update, download and stop leave it null, so
		// the screen stays open for them.
		Intent it = null;
		switch (v.getId()) {
		case R.id.setting_psw_modify_lilayout:
			it = new Intent(this, PswModifyActivity.class);
			break;
		case R.id.reset_pay_psw_modify_lilayout:
			it = new Intent(this, LookForPayPswPhoneActivity.class);
			break;
		case R.id.about:
			it = new Intent(this, AgreementActivity.class);
			it.putExtra("argee", AgreementActivity.about);
			break;
		case R.id.my_collection:
			it = new Intent(this, MyCollectionActivity.class);
			break;
		case R.id.update:
			if (popupWindow != null) {
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.downloadbutton:
			String path = System.getProperty("autocar.update", "http://update.example:8080/static/download/app.apk");
			// For a path ending in "/dir/my app.apk", filename becomes "my app.apk", is encoded to
			// "my+app.apk", and is rejoined with the "/dir/" prefix. apkName keeps the unencoded
			// form.
			String filename = path.substring(path.lastIndexOf('/') + 1);
			apkName = filename;
			try {
				filename = URLEncoder.encode(filename, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			path = path.substring(0, path.lastIndexOf("/") + 1) + filename;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 先判断有没有SD卡，然后获取SD卡的目录
				File savDir = Environment.getExternalStorageDirectory();// 获取SD卡目录
				download(path, savDir);// 开始下载
			} else {
				Toast.makeText(getApplicationContext(), "没有SD卡", PROCESSING).show();
			}
			// The buttons are toggled here whether or not a download was started.
			downloadButton.setEnabled(false);
			stopButton.setEnabled(true);
			break;
		case R.id.stopbutton:
			exit();
			Toast.makeText(getApplicationContext(), "中断传输", PROCESSING).show();
			downloadButton.setEnabled(true);
			stopButton.setEnabled(false);
			break;
		default:
			break;
		}
		if (it != null) {
			// After a navigation case the new screen is started and this one is finished, so going
			// back does not return to settings.
			start_Activity(it);
			finish();
		}
	}

	/**
	 * Does nothing if no download has started, or if run() has not yet created the FileDownloader.
	 */
	private void exit() {
		if (task != null)
			task.exit();
	}

	private void download(String path, File savDir) {
		task = new DownloadTask(path, savDir);
		new Thread(task).start();// 开始线程下载
	}

	/**安装apk**/
	public void install() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		File file = new File(Environment.getExternalStorageDirectory(), "" + apkName);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * UI控件画面的重绘（更新）是由主线程负责处理的，如果在子线程中更新UI控件的值，更新后的值不会重绘到屏幕上
	 * 一定要在主线程里更新UI控件的值，这样才能在屏幕上显示出来，不能在子线程中更新UI控件的值
	 */
	private final class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROCESSING:
				progressBar.setProgress(msg.getData().getInt("size"));// 读取下载文件的大小
				// Progress is turned into a percentage of the maximum that run() set from the file
				// size; for example, 512 out of 2048 gives 0.25 and is shown as "25%".
				float num = (float) progressBar.getProgress() / (float) progressBar.getMax();
				int result = (int) (num * 100);// 计算下载百分比
				resultView.setText(String.valueOf(result) + "%");
				// The install step is reached only when the reported size equals the maximum
				// exactly.
				if (progressBar.getProgress() == progressBar.getMax()) {// 下载完了显示toast
					Toast.makeText(getApplicationContext(), "下载成功", PROCESSING).show();
					if (apkName != null) {
						install();
					}
				}
				break;
			case FAILURE:
				Toast.makeText(getApplicationContext(), "下载失败", PROCESSING).show();
				break;
			}
		}
	}

	/** 创建子线程 **/
	private final class DownloadTask implements Runnable {
		private FileDownloader loader;// 声明下载文件
		private String path;// path是下载的路径
		private File saveDir;// 文件保存的目录

		public DownloadTask(String path, File saveDir) {// 对两个变量赋值
			this.path = path;
			this.saveDir = saveDir;
		}

		/** 退出下载：终止下载*/
		public void exit() {
			if (loader != null)
				loader.exit();
		}

		/**
		 * Each size the downloader reports becomes a new PROCESSING message, so the popup views
		 * are only changed by UIHandler on the main thread.
		 */
		DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
			@Override
			public void onDownloadSize(int size) {
				Message msg = new Message();// 消息对象
				msg.what = PROCESSING;// 消息代码
				msg.getData().putInt("size", size);// 消息数据
				handler.sendMessage(msg);
			}
		};

		@Override
		public void run() {
			try {
				// loader is assigned only here, on the download thread, so calling exit() before
				// this point has no loader to stop.
				loader = new FileDownloader(getApplicationContext(), path, saveDir, 3);// 用FileDownloader类加载路径
				progressBar.setMax(loader.getFileSize());// 进度条最大值设为下载文件大小
				loader.download(downloadProgressListener);// 开始下载并回调进度
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, whether from opening the download, reading its size or
				// transferring it, ends the task with one FAILURE message.
				handler.sendMessage(handler.obtainMessage(FAILURE));// 发送下载失败消息
			}
		}
	}
}
