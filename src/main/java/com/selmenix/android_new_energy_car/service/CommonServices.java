/*
 * Base class for one network request with an optional loading dialog. A subclass supplies the
 * connection details and the JSON parser and receives the outcome through onLoadSuccess or
 * onLoadFailure. exeuce shows the dialog on the calling thread and starts a worker thread. That
 * thread checks the network, sends a GET, POST or PUT through HttpUtil, screens the raw reply,
 * parses it and reports the result. Both callbacks run on the worker thread, not the UI thread.
 * When a handler exists, the worker then posts message 0 to it, and the dialog is closed on the
 * handler's thread.
 */
package com.selmenix.android_new_energy_car.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.navisdk.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.HttpUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 用于网络请求 ,滤除不必要代码，请求工具类
 * 
 *
 * @param <T>
 */
@SuppressLint("HandlerLeak")
public abstract class CommonServices<T> {
	
	private Context context;
	
	private Dialog dialog;//对话框

	/**
	 * The dialog also needs isCreateHandle, because only the handler ever closes it.
	 */
	private boolean isShowDialog = true;//是否显示对话框，默认，将会显示
	
	//标识，该类是否需要handle消息，对应的handle会关闭对话框等一些操作
	private boolean isCreateHandle ;
	
	/**
	 * Android's no-argument Handler binds to the Looper of the thread that runs the constructor,
	 * so the object must be built on a thread with a Looper, normally the UI thread.
	 */
	private Handler handler ;//当前handle对象，只有当isCreateHandle = true, 该handle才会创建
	
	public CommonServices(Context context){
		this.context = context ;
		isCreateHandle = true ;
		handler = new Handler(){
        	public void handleMessage(android.os.Message msg) {
        		switch (msg.what) {
				case 0:
					closeDialog() ;
					break;
				default:
					break;
				}
        	};
		};		
	}
	
	/**
	 * When isCreateHandle is false, the handler stays null and no dialog is shown, since nothing
	 * would close it.
	 */
	public CommonServices(Context context , boolean isCreateHandle){
		this.context = context ;
		this.isCreateHandle = isCreateHandle ;
		if (isCreateHandle) {
			handler = new Handler(){
	        	public void handleMessage(android.os.Message msg) {
	        		switch (msg.what) {
					case 0:
						closeDialog() ;
						break;
					default:
						break;
					}
	        	};
			};	
		}
	}

	/**
	 *执行请求 
	 */
	public void exeuce(){
		// The dialog is shown on the caller's thread before the worker starts, so exeuce is
		// expected to be called from the UI thread.
		showDialog() ;
		LoadDataThread loadDataThread = new LoadDataThread();
		loadDataThread.start();
	}
	
	/**
	 *显示dialog 
	 */
	private void showDialog(){
		// With isCreateHandle false, nothing would dismiss the dialog, so it is never shown.
		if (isShowDialog && isCreateHandle) {
			if (dialog == null) {
				dialog = new Dialog(context,  R.style.AppBaseTheme);
				dialog.setContentView(com.selmenix.android.autocar.R.layout.dialog_loading);				
			}
			dialog.show();
		}
	}
	
	/**
	 *关闭dialog 
	 */
	private void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field makes the next showDialog build a new dialog instead of reusing
			// the dismissed one.
			dialog = null ;
		}
	}
	
	/**
	 * 设置是否显示dialog ,
	 * 子类如果需要设置，请在exeuce()方法前设置
	 * @param isShowDialog
	 */
	public void setShowDialog(boolean isShowDialog) {
		// showDialog reads this flag at the start of exeuce, so later changes do not affect a
		// request already running.
		this.isShowDialog = isShowDialog;
	}

	/**
	 * 返回连接信息
	 * 
	 * @return webConnectInfo
	 */
	public abstract WebConnectInfo getWebConnectInfo() ;

	/**
	 * 将响应的json数据装化成对应的对象
	 * 
	 * @return 对应的对象
	 */
	public abstract T JsonToBean(String jsonData) throws JsonSyntaxException, JsonParseException ;
	
	/**
	 * 请求成功
	 * @param result 请求返回结果
	 */
	public abstract void onLoadSuccess(T result);
	
	/**
	 * @param failMsg 请求失败
	 */
	public abstract void onLoadFailure(String failMsg);

	private final class LoadDataThread extends Thread {
		@Override
		public void run() {
			super.run();
			
			// From here on, onLoadFailure and onLoadSuccess run on this worker thread. A subclass
			// must switch to the UI thread before it touches any views.
			if (! Utils.isNetWorkOk(context)) {
				onLoadFailure("网络异常");
				
			} else {
				
				WebConnectInfo webConnect = getWebConnectInfo();
				
				// A null WebConnectInfo sends no request and calls neither callback; only the
				// dialog is closed.
				if (webConnect != null) {
					
					try {
						String returnResult = null;
						// A request method other than GET, POST or PUT leaves returnResult null,
						// so it ends up as the "no data" failure.
						if (WebConnectInfo.GET.equals(webConnect.getRequestMethod())) {
							returnResult = HttpUtil.sendHttpGet(webConnect.getuRL(), webConnect.getParame(), "UTF-8", webConnect.isHttpRequest());
						} else if (WebConnectInfo.POST.equals(webConnect.getRequestMethod())) {
							Log.e("Long", "webConnect.isHttpRequest()"+webConnect.isHttpRequest());
							returnResult = HttpUtil.sendHttpPost(webConnect.getuRL(), webConnect.getBodyEntity(), "UTF-8", webConnect.isHttpRequest());
						} else if (WebConnectInfo.PUT.equals(webConnect.getRequestMethod())) {
							returnResult = HttpUtil.sendHttpPut(webConnect.getuRL(), webConnect.getBodyEntity(), "UTF-8", webConnect.isHttpRequest());							
						}
						
						
						// An empty reply is either a real null or one of the literal strings
						// "null" and "anyType{}".
						if (returnResult == null
								|| "null".equals(returnResult) 
								|| returnResult.equals("anyType{}")) {
							onLoadFailure("当前没有数据!");
							
						} else if (returnResult.indexOf("请求失败，") != -1) {
							onLoadFailure("亲，服务出错了，请稍后继续！");
							
						} else {
							if (returnResult != null) {
								T result = null;
								try {
									// Any exception from the parser is reported as a service
									// error. A parser that returns null without throwing calls
									// neither callback.
									result = JsonToBean(returnResult);
								} catch (Exception e) {
									e.printStackTrace();
									onLoadFailure("亲，服务出错了，请稍后继续！");
								}								
								if (result != null) {
									onLoadSuccess(result);
								}
							}
						}
					} catch (KeyManagementException e) {
						e.printStackTrace();						
						onLoadFailure("初始化密钥管理器异常，请联系开发人员！");
					} catch (UnrecoverableKeyException e) {
						e.printStackTrace();						
						onLoadFailure("密钥无法从密钥库获得异常，请联系开发人员！");
					} catch (ClientProtocolException e) {
						e.printStackTrace();						
						onLoadFailure("协议异常，请联系开发人员！");
					} catch (KeyStoreException e) {
						e.printStackTrace();						
						onLoadFailure("密钥库异常，请联系开发人员！");
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();						
						onLoadFailure("SSL生成算法异常，请联系开发人员！");
					} catch (CertificateException e) {
						e.printStackTrace();						
						onLoadFailure("证书异常，请联系开发人员！");
					} catch (ConnectTimeoutException e) {
						// The two timeout types are subclasses of IOException. They must be caught
						// before it, or they would get the generic message.
						e.printStackTrace();
						onLoadFailure("服务超时，请稍候！");
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
						onLoadFailure("服务超时，请稍候！");
					} catch (IOException e) {
						e.printStackTrace();
						onLoadFailure("服务异常，请稍候！");
					}
				}
			}
			
			// This line is reached after the success path and after each failure handled above.
			// The empty message 0 makes the handler call closeDialog.
			if (isCreateHandle) {
				handler.sendEmptyMessage(0);				
			}
		}
	}
}
