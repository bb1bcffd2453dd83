package com.selmenix.android_new_energy_car.domain;

/**
 * Rent order list reply.
 */
public class RentOrderResultInfo extends ResultInfo {
}
