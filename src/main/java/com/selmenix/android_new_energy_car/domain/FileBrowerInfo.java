package com.selmenix.android_new_energy_car.domain;

/**
 * One entry of the file browser.
 */
public class FileBrowerInfo {

	private String fileName;
	private boolean file;

	public String getFileName() {
		return fileName;
	}

	public boolean isFile() {
		return file;
	}
}
