/*
 * Read-only reply with a new-message flag and a list of UnReadMsg. Either one is null if never
 * assigned.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * Message list reply.
 */
public class MyUnReadMsgList extends ResultInfo {

	private String newMsgFlag;
	private List<UnReadMsg> queryList;

	public String getNewMsgFlag() {
		return newMsgFlag;
	}

	public List<UnReadMsg> getQueryList() {
		return queryList;
	}
}
