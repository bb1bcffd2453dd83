/*
 * Server reply that adds an access token string and a refresh token to the common result fields.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * Access token reply.
 */
public class AccessTokenResultInfo extends ResultInfo {

	private String tokenStr;
	private String refreshToken;

	public String getTokenStr() {
		return tokenStr;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
}
