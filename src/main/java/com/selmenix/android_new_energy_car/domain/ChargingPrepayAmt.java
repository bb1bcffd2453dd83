package com.selmenix.android_new_energy_car.domain;

/**
 * Charge prepay amount request and reply: the fields of the colony charge estimate, without a colony type.
 */
public class ChargingPrepayAmt extends ColonyChargePrepayAmt {
}
