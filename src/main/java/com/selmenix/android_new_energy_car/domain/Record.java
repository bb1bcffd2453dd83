/*
 * Read-only transaction row: operation name, creation time, amount and type, all strings. No
 * setters are declared.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One transaction row.
 */
public class Record {

	private String operateName;
	private String transactionCreateTime;
	private String inExpAmount;
	private String inExpType;

	public String getOperateName() {
		return operateName;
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
