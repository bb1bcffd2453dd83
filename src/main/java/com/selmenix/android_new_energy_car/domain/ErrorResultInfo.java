package com.selmenix.android_new_energy_car.domain;

/**
 * Error reply of the server.
 */
public class ErrorResultInfo extends ResultInfo {
}
