/*
 * Serializable car picture entry holding its image URL and file name, both read-only.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * One car image.
 */
public class AutoCarImgInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carImgUrl;
	private String fileName;

	public String getCarImgUrl() {
		return carImgUrl;
	}

	public String getFileName() {
		return fileName;
	}
}
