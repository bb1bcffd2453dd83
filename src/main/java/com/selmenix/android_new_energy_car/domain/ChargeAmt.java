package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One charge amount entry.
 */
public class ChargeAmt implements Serializable {

	private static final long serialVersionUID = 1L;
}
