/*
 * Read-only ledger row: score name, creation time, amount and type, all strings. No setters are
 * declared, so unassigned fields stay null.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One points ledger row.
 */
public class Point {

	private String pointsScoreName;
	private String transactionCreateTime;
	private String inExpAmount;
	private String inExpType;

	public String getPointsScoreName() {
		return pointsScoreName;
	}

	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}

	public String getInExpAmount() {
		return inExpAmount;
	}

	public String getInExpType() {
		return inExpType;
	}
}
