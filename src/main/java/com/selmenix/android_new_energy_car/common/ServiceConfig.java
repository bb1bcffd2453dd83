/*
 * Loads four settings from the bundled service.xml asset into static fields using dom4j XPath
 * lookups. Until readServiceXML runs, the fields keep Java defaults (false and null). Parse and
 * I/O failures are rethrown as ExceptionInInitializerError, and the stream is closed in finally
 * either way.
 */
package com.selmenix.android_new_energy_car.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ServiceConfig {

	public static  boolean isVersionUpdate ;//是否开启版本判断
	
	public static  boolean isExceptionSaveLocal;//是否记录异常到本地
	
	public static  boolean isSxceptionSubmit;//是否提交异常到服务端
	
	public static  String exceptionSubmitUrl ;//异常提交的地址
	
	public static void readServiceXML(Context context) {
		SAXReader reader = new SAXReader();
		InputStream in = null;
		try {
			in = context.getAssets().open(
					"service.xml");
			Document document = reader.read(in);
			Node isVersionUpdateNode = document
					.selectSingleNode("/config/is_version_update");
			Node isExceptionSaveLocalNode = document
					.selectSingleNode("/config/is_exception_save_local");
			Node isSxceptionSubmitNode = document
					.selectSingleNode("/config/is_exception_submit");
			Node exceptionSubmitUrlNode = document
					.selectSingleNode("/config/exception_submit_url");
			// If any element is missing, selectSingleNode returns null and this throws a
			// NullPointerException, which is not caught here.
			String isVersionUpdateStr = isVersionUpdateNode.getText();
			String isExceptionSaveLocalStr = isExceptionSaveLocalNode.getText();
			String isSxceptionSubmitStr = isSxceptionSubmitNode.getText();
			String exceptionSubmitUrlStr = exceptionSubmitUrlNode.getText();
			
			// parseBoolean accepts only "true" in any case; "yes", "1" or text with surrounding
			// whitespace all give false.
			isVersionUpdate = Boolean.parseBoolean(isVersionUpdateStr);
			isExceptionSaveLocal = Boolean.parseBoolean(isExceptionSaveLocalStr);
			isSxceptionSubmit = Boolean.parseBoolean(isSxceptionSubmitStr);
			// Stored exactly as read, without trimming.
			exceptionSubmitUrl=exceptionSubmitUrlStr;
		} catch (DocumentException e) {
			e.printStackTrace();
			// Wrapped in an unchecked Error, so it propagates with no throws clause on this
			// method.
			throw new ExceptionInInitializerError(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExceptionInInitializerError(e);
		} finally {
			if (in != null) {
				try {
					// A close failure is only printed and does not replace the loaded values.
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
