package com.selmenix.android_new_energy_car.domain;

/**
 * Verification code reply.
 */
public class IdentifyCodeInfo extends ResultInfo {
}
