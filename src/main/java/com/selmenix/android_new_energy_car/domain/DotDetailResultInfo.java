/*
 * Read-only reply for a single point: name, number, address, coordinates, an evaluation score, an
 * evaluation count, and a list of ScoreInfo entries. None of its fields has a setter.
 */
package com.selmenix.android_new_energy_car.domain;

import com.selmenix.android_new_energy_car.adapter.ScoreInfo;
import java.util.List;

/**
 * Rental dot detail reply.
 */
public class DotDetailResultInfo extends ResultInfo {

	private String colonyName;
	private String colonyNo;
	private String colonyAddr;
	/**
	 * Boxed Double, so it may be null, unlike sumEvaScore below.
	 */
	private Double rtLat;
	private Double rtLon;
	/**
	 * Primitive double, so when nothing is assigned it reads 0.0, and a missing score looks the
	 * same as a real zero.
	 */
	private double sumEvaScore;
	private String evaNumber;
	private List<ScoreInfo> queryList3;

	public String getColonyName() {
		return colonyName;
	}

	public String getColonyNo() {
		return colonyNo;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public double getSumEvaScore() {
		return sumEvaScore;
	}

	public String getEvaNumber() {
		return evaNumber;
	}

	public List<ScoreInfo> getQueryList3() {
		return queryList3;
	}
}
