/*
 * Describes one network request: a method name, a URL, a parameter map, a body string, an optional
 * ParamInfo, and an isHttpRequest flag that starts as false. The three constructors fill different
 * subsets of these fields, and the setters can change any of them afterwards. The method names are
 * public static, non-final Strings, so every instance and every caller shares one mutable copy of
 * each.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.Map;

public class WebConnectInfo {

	/**
	 * Stays false unless the boolean constructor or setHttpRequest sets it.
	 */
	private boolean isHttpRequest = false;

	/**
	 * 请求方式（POST、GET、put。。。）
	 */
	private String requestMethod;

	/**
	 * 请求地址
	 */
	private String uRL;

	/**
	 * Not final: setGET and the other static setters change the value for all code that reads
	 * these fields afterwards.
	 */
	public static String GET = "GET";
	public static String POST = "POST";
	public static String PUT = "PUT";
	/**
	 * GETSPECIAL and POSTSPECIAL are not HTTP verbs; only the code that reads requestMethod gives
	 * them meaning.
	 */
	public static String GETSPECIAL = "GETSPECIAL";
	public static String POSTSPECIAL = "POSTSPECIAL";

	/**
	 * 参数名称集合列表
	 */
	private Map<String, Object> parame;

	/**
	 * 请求体实体
	 */
	private String bodyEntity;

	private ParamInfo paramInfo;

	public WebConnectInfo() {
		super();

	}

	/**
	 * paramInfo stays null and isHttpRequest stays false.
	 */
	public WebConnectInfo(String requestMethod, String uRL,
			Map<String, Object> parame, String bodyEntity) {
		super();
		this.requestMethod = requestMethod;
		this.uRL = uRL;
		this.parame = parame;
		this.bodyEntity = bodyEntity;
	}

	/**
	 * ParamInfo comes before the map here; isHttpRequest stays false.
	 */
	public WebConnectInfo(String requestMethod, String uRL,
			ParamInfo paramInfo, Map<String, Object> parame, String bodyEntity) {
		super();
		this.requestMethod = requestMethod;
		this.uRL = uRL;
		this.parame = parame;
		this.bodyEntity = bodyEntity;
		this.paramInfo = paramInfo;
	}

	/**
	 * Only this constructor sets isHttpRequest; paramInfo stays null.
	 */
	public WebConnectInfo(boolean isHttpRequest, String requestMethod,
			String uRL, Map<String, Object> parame, String bodyEntity) {
		super();
		this.isHttpRequest = isHttpRequest;
		this.requestMethod = requestMethod;
		this.uRL = uRL;
		this.parame = parame;
		this.bodyEntity = bodyEntity;
	}

	public static String getGET() {
		return GET;
	}

	/**
	 * Static setter: it changes GET for all instances, not just this one.
	 */
	public static void setGET(String gET) {
		GET = gET;
	}

	public static String getPOST() {
		return POST;
	}

	public static void setPOST(String pOST) {
		POST = pOST;
	}

	public static String getPUT() {
		return PUT;
	}

	public static void setPUT(String pUT) {
		PUT = pUT;
	}

	public boolean isHttpRequest() {
		return isHttpRequest;
	}

	public void setHttpRequest(boolean isHttpRequest) {
		this.isHttpRequest = isHttpRequest;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getuRL() {
		return uRL;
	}

	public void setuRL(String uRL) {
		this.uRL = uRL;
	}

	public Map<String, Object> getParame() {
		return parame;
	}

	/**
	 * Keeps the caller's map itself, so later changes the caller makes to that map show up here.
	 */
	public void setParame(Map<String, Object> parame) {
		this.parame = parame;
	}

	public String getBodyEntity() {
		return bodyEntity;
	}

	public void setBodyEntity(String bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public static String getGETSPECIAL() {
		return GETSPECIAL;
	}

	public static void setGETSPECIAL(String gETSPECIAL) {
		GETSPECIAL = gETSPECIAL;
	}

	public static String getPOSTSPECIAL() {
		return POSTSPECIAL;
	}

	public static void setPOSTSPECIAL(String pOSTSPECIAL) {
		POSTSPECIAL = pOSTSPECIAL;
	}

	public ParamInfo getParamInfo() {
		return paramInfo;
	}

	public void setParamInfo(ParamInfo paramInfo) {
		this.paramInfo = paramInfo;
	}

	@Override
	public String toString() {
		// Prints the map and paramInfo through their own toString.
		return "WebConnectInfo [isHttpRequest=" + isHttpRequest
				+ ", requestMethod=" + requestMethod + ", uRL=" + uRL
				+ ", parame=" + parame + ", bodyEntity=" + bodyEntity
				+ ", paramInfo=" + paramInfo + "]";
	}

}
