/*
 * Sends GET, POST and PUT requests that accept JSON over lazily created, cached HttpClient
 * instances, and returns either the response body or a failure text as a string. Each send method
 * sets 30-second timeouts and attaches the stored access token as X-Access-Token when one exists.
 * It then hands status and body to judgeResponse, which keeps 2xx and 3xx bodies and turns other
 * codes into text starting with 请求失败. If the resulting text is exactly refreshToken, refressToken
 * posts the stored refresh token, replaces the stored token pair and replays the original request
 * through the matching send method.
 */
package com.selmenix.android_new_energy_car.util;

import com.selmenix.android_new_energy_car.common.Content;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.ErrorResultInfo;

import com.selmenix.android_new_energy_car.domain.WebConnectInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * @Description: Http连接引导类
 */
public class HttpUtil {

	/**
	 * Shared clients: clientHttp handles plain http only, and clientHttps handles both http and
	 * https. Each is created on first use inside a synchronized method and never reset in this
	 * class, so every later request reuses it.
	 */
	private static HttpClient clientHttp = null;
	private static HttpClient clientHttps = null;
	private static HttpClient clientHttpConcurrency = null;

	/**
	 * 初始化 HTTP 引导
	 * 
	 * @param params
	 * @return
	 */
	public static synchronized HttpClient initClientHttp(HttpParams params) {
		// Later calls return the cached instance whatever params they pass. The manager gets fresh
		// BasicHttpParams and the client gets null params, so per-request timeouts reach it only
		// through each request's setParams.
		if (clientHttp == null) {
			SchemeRegistry httpRegistry = new SchemeRegistry();
			httpRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			clientHttp = new DefaultHttpClient(new ThreadSafeClientConnManager(
					new BasicHttpParams(), httpRegistry), null);
		}
		return clientHttp;
	}

	/**
	 * 初始化 HTTPS 引导
	 * 
	 * @param params
	 * @return
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 */
	public static synchronized HttpClient initClientHttps(HttpParams params)
			throws KeyStoreException, NoSuchAlgorithmException,
			CertificateException, IOException, KeyManagementException,
			UnrecoverableKeyException {
		// Sets HTTP/1.1 and UTF-8 on params, and registers http on port 80 and https on port 443
		// with the default SSL factory. The client built here is stored in clientHttps and reused
		// by later calls.
		if (clientHttps == null) {
			SSLSocketFactory sSLSocketFactory = SSLSocketFactory
					.getSocketFactory();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sSLSocketFactory, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			// The params object from the first call becomes the cached client's default params,
			// carrying that caller's 30-second timeouts plus the HTTP/1.1 and UTF-8 settings.
			clientHttps = new DefaultHttpClient(ccm, params);
		}
		return clientHttps;
	}

	/**
	 * 初始化引导（HTTP or HTTPS）
	 * 
	 * @param params
	 * @param isHttpRequest
	 * @return
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static HttpClient initHttpClient(HttpParams params,
			boolean isHttpRequest) throws KeyManagementException,
			UnrecoverableKeyException, KeyStoreException,
			NoSuchAlgorithmException, CertificateException, IOException {
		// true picks the http-only client, false the client that also speaks https on port 443.
		return isHttpRequest ? initClientHttp(params)
				: initClientHttps(params);
	}

	/**
	 * HTTP POST 请求服务器
	 * 
	 * @param URL
	 * @param bodyEntity
	 * @param encoding
	 * @param isHttpRequest
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 */
	public static String sendHttpPost(String URL, String bodyEntity,
			String encoding, boolean isHttpRequest)
			throws ClientProtocolException, IOException,
			KeyManagementException, UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		// Each call makes its own params with 30000 ms connect and socket timeouts. They are
		// applied to the request itself further down, because the shared client may already exist
		// with other params.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpClient clientHttps = initHttpClient(httpParams, isHttpRequest);
		HttpPost post = new HttpPost(URL);
		post.addHeader("Content-Type", "application/x-www-form-urlencoded");
		post.addHeader("Accept", "application/json");
		// The token header is sent only when a token pair is stored in JdaApplication.
		if (JdaApplication.accessTokenResultInfo != null) {
			post.addHeader("X-Access-Token",
					JdaApplication.accessTokenResultInfo.getTokenStr());
		}

		LogUtil.e("URL参数:" + URL);
		LogUtil.e("body参数:" + bodyEntity);
		// The whole body becomes one form field without URL encoding: bodyEntity {"id":5} is sent
		// as input={"id":5} in the given encoding.
		StringEntity entity = new StringEntity("input=" + bodyEntity,
				encoding);
		post.setEntity(entity);
		post.setParams(httpParams);
		HttpResponse response = clientHttps.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();
		// The response is always decoded as UTF-8, whatever encoding the request used.
		String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		LogUtil.e("服务器返回结果: statusCode：" + statusCode + " 数据：" + result);
		result = judgeResponse(statusCode, result);
		// Only a 2xx or 3xx body that is exactly refreshToken reaches this branch, since
		// judgeResponse passes those bodies through unchanged; the replay's result then replaces
		// this one.
		if ("refreshToken".equals(result)) {
			result = refressToken(WebConnectInfo.POST, URL, null, bodyEntity,
					encoding, isHttpRequest);
		}
		return result;
	}
	
	/**
	 * HTTP GET 请求服务器
	 * 
	 * @param URL
	 * @param params
	 * @param encoding
	 * @param isHttpRequest
	 * @return
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static String sendHttpGet(String URL, Map<String, Object> params,
			String encoding, boolean isHttpRequest)
			throws KeyManagementException, UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException,
			IOException {
		// The query string is built as URL?key=value&... in the map's iteration order, with keys
		// left unencoded. For example, params name "a b" and page 1 with UTF-8 give
		// URL?name=a+b&page=1.
		StringBuilder builder = new StringBuilder();
		builder.append(URL).append("?");
		if (params != null && !params.isEmpty()) {
			Log.e("jda","请求参数:"+params.toString());
			for (Entry<String, Object> entry : params.entrySet()) {
				// 所有参数依次追加到链接后面
				if("".equals(entry.getValue()) || entry.getValue()==null){
					builder.append(entry.getKey()).append("=")
					.append((Object) null).append("&");
				}else{
					builder.append(entry.getKey()).append("=")
					.append(URLEncoder.encode(entry.getValue().toString(), encoding))
					.append("&");
				}
			}
			// Drops the last &; with no params nothing is removed and the URL ends with a bare ?.
			builder.deleteCharAt(builder.length() - 1);
		}
		Log.e("jda","URL编码请求参数:"+builder.toString());
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpClient httpClient = initHttpClient(httpParams, isHttpRequest);
		HttpGet get = new HttpGet(builder.toString());
		get.addHeader("Content-Type", "application/json;charset=" + encoding);
		get.addHeader("Accept", "application/json");
		if (JdaApplication.accessTokenResultInfo != null) {
			get.addHeader("X-Access-Token",
					JdaApplication.accessTokenResultInfo.getTokenStr());
		}

		get.setParams(httpParams);
		HttpResponse response = httpClient.execute(get);
		int statusCode = response.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		LogUtil.e("服务器返回结果: statusCode：" + statusCode + " 数据：" + result);
		result = judgeResponse(statusCode, result);
		if ("refreshToken".equals(result)) {
			// The replay rebuilds the query from the same params map and sends the refreshed token
			// header.
			result = refressToken(WebConnectInfo.GET, URL, params, null,
					encoding, isHttpRequest);
		}
		return result;
	}

	/**
	 * HTTP PUT 请求服务器
	 * 
	 * @param URL
	 * @param bodyEntity
	 * @param encoding
	 * @param isHttpRequest
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 */
	public static String sendHttpPut(String URL, String bodyEntity,
			String encoding, boolean isHttpRequest)
			throws ClientProtocolException, IOException,
			KeyManagementException, UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpClient httpClient = initHttpClient(httpParams, isHttpRequest);
		HttpPut put = new HttpPut(URL);
		put.addHeader("Content-Type", "application/json;charset=" + encoding);
		put.addHeader("Accept", "application/json");
		if (JdaApplication.accessTokenResultInfo != null) {
			put.addHeader("X-Access-Token",
					JdaApplication.accessTokenResultInfo.getTokenStr());
		}
		
		LogUtil.e("参数:"+bodyEntity);

		// Unlike POST, the body is sent as is with a JSON content type rather than wrapped as
		// input=.
		StringEntity entity = new StringEntity(bodyEntity, encoding);
		put.setEntity(entity);
		put.setParams(httpParams);
		HttpResponse response = httpClient.execute(put);
		int statusCode = response.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		LogUtil.e("服务器返回结果: statusCode：" + statusCode + " 数据：" + result);
		result = judgeResponse(statusCode, result);
		if ("refreshToken".equals(result)) {
			result = refressToken(WebConnectInfo.PUT, URL, null, bodyEntity,
					encoding, isHttpRequest);
		}
		return result;
	}

	/**
	 * 判断是否需要刷新token请求
	 * 
	 * @param statusCode
	 * @param result
	 * @return
	 */
	public static String judgeResponse(int statusCode, String result) {
		// Maps the status to a result: 2xx and 3xx return the server body unchanged, 4xx a fixed
		// client-error text, and 5xx the server's returnMsg after 请求失败，. Every other code gives a
		// text with the code and the raw body.
		if (statusCode >= HttpStatus.SC_OK
				&& statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {

		} else if (statusCode >= HttpStatus.SC_MULTIPLE_CHOICES
				&& statusCode < HttpStatus.SC_BAD_REQUEST) {

		} else if (statusCode >= HttpStatus.SC_BAD_REQUEST
				&& statusCode < HttpStatus.SC_INTERNAL_SERVER_ERROR) {
			result = "请求失败，客户端错误";
		} else if (statusCode >= HttpStatus.SC_INTERNAL_SERVER_ERROR
				&& statusCode < 600) {
			try {
				// Any exception while parsing the body or reading returnMsg, for example on a
				// plain-text 503 page, falls to the catch and yields the generic retry text.
				ErrorResultInfo errorResultInfo = (ErrorResultInfo) GsonUtils.getMutileBean(
						result, new TypeToken<ErrorResultInfo>() {
						}.getType());
				result = "请求失败，" + errorResultInfo.getReturnMsg();
			} catch (Exception e) {
				e.printStackTrace();
				result = "请求失败，请稍后尝试....";
			}
		} else {
			// Reached for codes under 200 and from 600 up; for example, status 101 with body x
			// gives 请求失败，服务器返回相应码：101  x.
			result = "请求失败，服务器返回相应码：" + statusCode + "  " + result;
			LogUtil.e("服务器返回结果:" + result);
		}
		return result;
	}

	/**
	 * 刷新ACCESS_TOKEN
	 * 
	 * @param requestMethod
	 * @param URL
	 * @param params
	 * @param bodyEntity
	 * @param encoding
	 * @param isHttpRequest
	 * @return
	 */
	public static String refressToken(String requestMethod, String URL,
			Map<String, Object> params, String bodyEntity, String encoding,
			boolean isHttpRequest) {
		// Never throws: a failed refresh or replay, including any exception, comes back as
		// 请求失败，请稍后尝试...., which keeps the same failure prefix that this method itself tests for.
		try {
			LogUtil.e("开始刷新token....");
			String result = null;
			// Without a stored token pair the map stays empty and the refresh body is {}.
			Map<String, Object> parame = new HashMap<String, Object>();
			if (JdaApplication.accessTokenResultInfo != null) {
				parame.put("refreshToken",
						JdaApplication.accessTokenResultInfo.getRefreshToken());
			}
			String body = JdaApplication.gson.toJson(parame);
			// The refresh goes through sendHttpPost, so it is form-wrapped as
			// input={"refreshToken":...}, carries the current X-Access-Token header and passes
			// through judgeResponse like any other call.
			String refreshResult = sendHttpPost(
					Content.URLREFRESHACCESSTOKEN,
					body, encoding, isHttpRequest);
			LogUtil.e("刷新结果...." + refreshResult);
			// Every result from judgeResponse for a code outside 2xx and 3xx starts with 请求失败，, so
			// this check catches 4xx, 5xx and other codes from the refresh endpoint.
			if (refreshResult == null || refreshResult.indexOf("请求失败，") != -1) {
				LogUtil.e("刷新token失败....");
				return "请求失败，请稍后尝试....";
			} else {
				// The new pair replaces the stored one, so the replay carries the new token.
				JdaApplication.accessTokenResultInfo = (AccessTokenResultInfo) GsonUtils.getMutileBean(
						refreshResult, new TypeToken<AccessTokenResultInfo>() {
						}.getType());
				LogUtil.e("重新请求连接....");
				// requestMethod must match one of the WebConnectInfo GET, POST or PUT constants;
				// any other value skips the replay and returns null.
				if (WebConnectInfo.GET.equals(requestMethod)) {
					result = sendHttpGet(URL, params, encoding, isHttpRequest);
				} else if (WebConnectInfo.POST.equals(requestMethod)) {
					result = sendHttpPost(URL, bodyEntity, encoding,
							isHttpRequest);
				} else if (WebConnectInfo.PUT.equals(requestMethod)) {
					result = sendHttpPut(URL, bodyEntity, encoding,
							isHttpRequest);
				}
				LogUtil.e("重新请求连接， 连接结果...." + result);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "请求失败，请稍后尝试....";
		}
	}

}
