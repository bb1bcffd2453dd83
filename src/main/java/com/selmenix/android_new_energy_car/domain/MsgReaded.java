/*
 * The caller sets one message record id for a request. ResultInfo supplies the return code and
 * message.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Message read request and reply.
 */
public class MsgReaded extends ResultInfo {

	private String msgSendRecordId;

	public String getMsgSendRecordId() {
		return msgSendRecordId;
	}

	public void setMsgSendRecordId(String msgSendRecordId) {
		this.msgSendRecordId = msgSendRecordId;
	}
}
