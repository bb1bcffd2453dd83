/*
 * Serializable rating of a dot with the reviewer's phone, time, text and an int score. The fields
 * have getters only, with no setters.
 */
package com.selmenix.android_new_energy_car.adapter;

import java.io.Serializable;

/**
 * 网点评价
 */
public class ScoreInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String evaPhone;// 评价人手机
	private String evaTime;// 评价时间
	private String evaDesc;// 评价内容
	private int evaScore;// 评分,满分10

	public String getEvaPhone() {
		return evaPhone;
	}

	public String getEvaTime() {
		return evaTime;
	}

	public String getEvaDesc() {
		return evaDesc;
	}

	public int getEvaScore() {
		return evaScore;
	}
}
