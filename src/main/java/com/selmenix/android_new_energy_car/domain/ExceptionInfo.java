/*
 * Plain holder for one crash report: package id, app label, version, log time and stack-trace
 * text. CrashHandler fills all five fields through the setters, then writes the report to a local
 * file, sends it to ExceptionHttpUtil, or both. It is not Serializable.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Exception report sent to the server.
 */
public class ExceptionInfo {

	private String serviceNO;
	private String serviceName;
	private String version;
	private String logTime;
	/**
	 * Holds the full printed stack trace as text, which can be long.
	 */
	private String exceptionInfo;

	public String getServiceNO() {
		return serviceNO;
	}

	public void setServiceNO(String serviceNO) {
		this.serviceNO = serviceNO;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public String getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}
}
