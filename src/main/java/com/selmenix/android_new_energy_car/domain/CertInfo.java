/*
 * Certificate picture entry with an image URL, a file name and a type code, all read-only strings.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One certificate image of the customer.
 */
public class CertInfo {

	private String certImgUrl;
	private String fileName;
	private String certTypeCode;

	public String getCertImgUrl() {
		return certImgUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getCertTypeCode() {
		return certTypeCode;
	}
}
