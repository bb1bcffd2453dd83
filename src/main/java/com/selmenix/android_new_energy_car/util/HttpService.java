/*
 * Uploads files together with form data as multipart POSTs and returns the server's response body
 * as text. Both HttpPostData overloads get a new client from getHttpClient, store it in the static
 * httpClient field, build a MultipartEntity and pass the request to execute, which sends it and
 * closes the client's connections. The first overload takes one file plus a string map, the second
 * any number of named file paths plus an object map.
 */
package com.selmenix.android_new_energy_car.util;

import android.util.Log;

import com.selmenix.android_new_energy_car.common.JdaApplication;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * @Description: Http引导工具类--处理附件
 */
public class HttpService {
	private static DefaultHttpClient httpClient;
	/**
	 * The connect timeout is 1000 * 150 = 150000 ms (2.5 minutes); SO_TIME gives 1000 * 300 =
	 * 300000 ms (5 minutes) of socket silence before a read fails.
	 */
	private static int TIME_OUT = 1000 * 150;
	private static int SO_TIME = 1000 * 300;

	/**
	 * Builds a temporary client only to borrow its params and scheme registry, then returns a
	 * second client on a ThreadSafeClientConnManager with the same settings.
	 */
	private static DefaultHttpClient getHttpClient() {
		// 创建 HttpParams 以用来设置 HTTP 参数
		HttpParams httpParams = new BasicHttpParams();

		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIME);

		// 创建 HttpClient 实例
		DefaultHttpClient mHttpClient = new DefaultHttpClient(httpParams);

		// 获取 ClientConnectionManager
		ClientConnectionManager mgr = mHttpClient.getConnectionManager();
		// 用同一组参数创建线程安全的 HttpClient
		HttpParams params = mHttpClient.getParams();
		DefaultHttpClient httpClient = new DefaultHttpClient(
				new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()),
				params);
		// Only the temporary client's manager is shut down; the returned client has its own
		// manager and stays usable.
		mgr.shutdown();

		return httpClient;
	}

	/**
	 * 上传文件
	 * 
	 * @param postUrl
	 * @param input
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static String HttpPostData(String postUrl, Map<String, String> input,
			File file) throws Exception {

		LogUtil.e("url：" + postUrl);

		String returnResult = "";
		httpClient = getHttpClient();
		MultipartEntity entity = new MultipartEntity();
		// The input map is added only alongside an existing file; with a null or missing file the
		// POST goes out with an empty multipart body.
		if (file != null && file.exists()) {
			entity.addPart("filedata", new FileBody(file));
			entity.addPart("input", new StringBody(JdaApplication.gson
					.toJson(input), Charset.forName("UTF-8")));
		}
		HttpPost httpPost = new HttpPost(postUrl);
		httpPost.setEntity(entity);
		returnResult = execute(httpClient, httpPost);
		
		LogUtil.e("附件上传结果：" + returnResult);
		
		return returnResult;
	}

	/**
	 * 上传文件
	 * 
	 * @param postUrl
	 * @param input
	 * @param filePaths
	 * @return
	 * @throws Exception
	 */
	public static String HttpPostData(String postUrl, Map<String, Object> input,
			Map<String, String> filePaths) throws Exception {

		LogUtil.e("url：" + postUrl);
		String returnResult = "";
		httpClient = getHttpClient();
		MultipartEntity entity = new MultipartEntity();
		// In this overload input is always sent as a UTF-8 JSON part, even when no file is
		// attached.
		entity.addPart("input", new StringBody(JdaApplication.gson
				.toJson(input), Charset.forName("UTF-8")));

		if (filePaths != null && !filePaths.isEmpty()) {
			// Each key becomes the multipart field name for its file; entries with a null path or
			// a file that does not exist are skipped without error.
			for (Entry<String, String> entry : filePaths.entrySet()) {
				if (entry.getValue() != null) {
					File file = new File(entry.getValue());
					if (file.exists()){
						LogUtil.e("entry："+entry.toString());
						entity.addPart(entry.getKey(), new FileBody(file));
					}
				}
			}
		}
		  Log.e("Long", "entity:" + entity.toString());
		HttpPost httpPost = new HttpPost(postUrl);
		httpPost.setEntity(entity);
		returnResult = execute(httpClient, httpPost);
		LogUtil.e("附件上传结果：" + returnResult);

		return returnResult;
	}

	/**
	 * Sends the upload and shuts the client's connections down afterwards. Any status other than
	 * 200 throws RuntimeException, so the caller never receives a body for a failed upload.
	 */
	private static String execute(DefaultHttpClient client, HttpPost httpPost) throws Exception {
		String returnResult = "";
		try {
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					String result = EntityUtils.toString(response.getEntity());
					if (result != null) {
						returnResult = result;
					} else {
						// On a 200 response a null body becomes the text 返回结果为空, so a successful
						// call returns a non-null string.
						returnResult = "返回结果为空";
					}
				}
			} else {
				throw new RuntimeException("请求超时");
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
		return returnResult;
	}

}
