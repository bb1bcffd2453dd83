/*
 * Uploads one exception report as a multipart POST and reports the outcome as the SUCCESS or FAILE
 * constant. Each call builds its own DefaultHttpClient and shuts its connection manager down in
 * finally, so no connection is shared between calls.
 */
package com.selmenix.android_new_energy_car.util;

import com.selmenix.android_new_energy_car.domain.ExceptionInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class ExceptionHttpUtil {

	public static final String SUCCESS = "SUCCESS";
	public static final String FAILE = "FAILE";

	/**
	 * A null report returns FAILE without any network call; transport errors propagate as
	 * IOException, and any status other than 200 returns FAILE.
	 */
	public static String post(String url, ExceptionInfo exceptionInfo)
			throws ClientProtocolException, IOException {

		if (exceptionInfo == null)
			return FAILE;
		HttpPost request = new HttpPost(url);
		HttpClient client = new DefaultHttpClient();
		MultipartEntity entity = new MultipartEntity();
		if (exceptionInfo != null) {
			// Five text parts carry the report fields under fixed form field names.
			entity.addPart("serviceNo", new StringBody(exceptionInfo
					.getServiceNO()));
			entity.addPart("serviceName", new StringBody(exceptionInfo
					.getServiceName()));
			entity.addPart("version", new StringBody(exceptionInfo.getVersion()));
			entity.addPart("logTime", new StringBody(exceptionInfo.getLogTime()));
			entity.addPart("exceptionInfo", new StringBody(exceptionInfo
					.getExceptionInfo()));
		}
		request.setEntity(entity);

		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				LogUtil.e("正常");
				return SUCCESS;
			} else {
				return FAILE;
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

}
