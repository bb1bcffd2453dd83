package com.selmenix.android_new_energy_car.domain;

/**
 * Station list reply.
 */
public class DotListResultInfo extends ResultInfo {
}
