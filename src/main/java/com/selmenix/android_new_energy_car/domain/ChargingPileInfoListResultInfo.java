package com.selmenix.android_new_energy_car.domain;

/**
 * Charging station list reply.
 */
public class ChargingPileInfoListResultInfo extends ResultInfo {
}
