/*
 * Read-only name and icon id. With no setters, an id that was never assigned reads 0.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * One menu item.
 */
public class MenuItemInfo {

	private String name;
	private int defaultIconId;

	public String getName() {
		return name;
	}

	public int getDefaultIconId() {
		return defaultIconId;
	}
}
