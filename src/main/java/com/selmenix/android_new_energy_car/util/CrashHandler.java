/*
 * A single shared handler. init stores the context, reads the service config, and installs itself
 * as the default uncaught-exception handler, keeping the previous handler. On a crash it builds an
 * ExceptionInfo from the stack trace, optionally writes it to a log file, and optionally posts it
 * on a separate thread. Only after that does it hand the exception to the previous handler. init
 * must run before any crash, because reporting depends on the stored context.
 */
package com.selmenix.android_new_energy_car.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.ServiceConfig;
import com.selmenix.android_new_energy_car.domain.ExceptionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理: 按 service.xml 的配置把崩溃信息存到本地并提交到服务端,再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still get the same single instance.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		ServiceConfig.readServiceXML(context);
		// Without this check, a second init would store this handler as its own delegate, and
		// uncaughtException would then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Catching Throwable means a failure while reporting, such as a null context before init,
		// is only printed. The previous handler below still gets the crash.
		try {
			handleException(ex);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// If no handler was installed before init, this is null, and nothing runs after reporting.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void handleException(Throwable ex) throws Exception {
		String logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		final ExceptionInfo info = new ExceptionInfo();
		info.setServiceNO(context.getPackageName());
		info.setServiceName(String.valueOf(context.getApplicationInfo().loadLabel(
				context.getPackageManager())));
		// If the package lookup fails, version stays "" and the report is still built.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		info.setVersion("" + version);
		info.setLogTime(logTime);
		info.setExceptionInfo(writer.toString());

		if (ServiceConfig.isExceptionSaveLocal) {
			FileUtil.createOrReplaceDir(Content.SDCARDCRASH);
			// File names have one-second resolution, so a second crash within the same second
			// opens the same file and replaces its contents.
			File file = new File(Content.SDCARDCRASH, "crash-"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".log");
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(("serviceNo=" + info.getServiceNO() + "\nserviceName=" + info.getServiceName()
						+ "\nversion=" + info.getVersion() + "\nlogTime=" + logTime + "\n\n"
						+ info.getExceptionInfo()).getBytes("UTF-8"));
			} finally {
				// Closing in finally releases the stream even if the write throws. That exception
				// then ends handleException, so the submit step below is skipped.
				fos.close();
			}
		}
		if (ServiceConfig.isSxceptionSubmit) {
			// 网络请求不能在主线程,另起线程提交并等待其结束
			Thread submit = new Thread() {
				@Override
				public void run() {
					try {
						// Any error from the post is printed inside the thread and never reaches
						// uncaughtException.
						ExceptionHttpUtil.post(ServiceConfig.exceptionSubmitUrl, info);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			submit.start();
			// Waits at most 10000 ms for the post to finish. After that, handling returns and
			// control passes on even if the post has not completed.
			submit.join(10000);
		}
	}
}
