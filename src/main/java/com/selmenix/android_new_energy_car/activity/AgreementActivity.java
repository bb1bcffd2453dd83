/*
 * Shows one of three documents in a WebView: rental terms, cluster terms or an about page. The
 * caller picks one through the "argee" int extra. initData maps that choice to a title and an info
 * type code and asks QryService for the document. The handler then loads the returned content URL
 * into the WebView, or shows the error text. Any other extra value sets no title and sends no
 * request.
 */
package com.selmenix.android_new_energy_car.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.navisdk.R;
import com.selmenix.android_new_energy_car.domain.NewOpenInfo;
import com.selmenix.android_new_energy_car.service.QryService;

public class AgreementActivity extends BaseFinalActivity {
	private WebView webView;
	private int argee = 0;// 要显示的内容：rent、colony 或 about
	public static int rent = 1;// 租车服务协议
	public static int colony = 2;// 集群服务协议
	public static int about = 3;// 关于

	/**
	 * Code 0 carries the NewOpenInfo result, since every request in initData passes 0 as its code.
	 * Code 1 carries a String that is shown in an alert.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				NewOpenInfo resultInfo = (NewOpenInfo) msg.obj;
				toResult(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("温馨提示", message, null);
				break;
			default:
				break;
			}
		}

	};

	private void toResult(NewOpenInfo resultInfo) {
		String contentUrl = resultInfo.getContentUrl();
		webView.loadUrl(contentUrl);
	}

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing, and 0 matches none of rent, colony or about.
		argee = intent.getIntExtra("argee", 0);
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.nsdk_layout_dialog);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		webView = (WebView) findViewById(R.string.nsdk_string_rg_overspeed_off);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书发生问题时，执行handler.cancel(),停止加载该页面；
				handler.cancel();
				super.onReceivedSslError(view, handler, error);

			}
		});
		// JavaScript is enabled so the loaded page can run scripts. Pages that declare no charset
		// are decoded as gb2312.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("gb2312");
	}

	@Override
	public void initData() {
		NewOpenInfo newOpenInfo = new NewOpenInfo();
		// Each choice sets its own title and info type code, then sends the same kind of request.
		if (argee == rent) {
			setTitle("租车服务协议");
			newOpenInfo.setInfoType("0401");
			QryService.qryNewOpenInfo(this, handler,
					newOpenInfo, 0);
		} else if (argee == colony) {
			setTitle("集群服务协议");
			newOpenInfo.setInfoType("0403");
			QryService.qryNewOpenInfo(this, handler,
					newOpenInfo, 0);
		} else if (argee == about) {
			setTitle("关于");
			newOpenInfo.setInfoType("0301");
			QryService.qryNewOpenInfo(this, handler,
					newOpenInfo, 0);
		}
	}

	@Override
	public void setListener() {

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

}
