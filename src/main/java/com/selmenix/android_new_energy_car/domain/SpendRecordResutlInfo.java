package com.selmenix.android_new_energy_car.domain;

/**
 * Spending records reply.
 */
public class SpendRecordResutlInfo extends ResultInfo {
}
