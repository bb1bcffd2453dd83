/*
 * One message: record id, title, content, planned send time and read flag. Only readFlag has a
 * setter, so it is the one field a caller can change after the object is built.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One message.
 */
public class UnReadMsg {

	private String msgSendRecordId;
	private String msgTitle;
	private String msgContent;
	private String planSendTime;
	private String readFlag;

	public String getMsgSendRecordId() {
		return msgSendRecordId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getPlanSendTime() {
		return planSendTime;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
}
