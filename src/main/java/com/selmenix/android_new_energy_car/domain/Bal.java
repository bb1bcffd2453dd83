package com.selmenix.android_new_energy_car.domain;

/**
 * One balance entry of an order.
 */
public class Bal {
}
