/*
 * Tells image files by name. null gives false; otherwise the lowercased name must end in one of
 * six extensions, so "A.PNG" is true and "a.png.txt" is false.
 */
package com.selmenix.android_new_energy_car.common;

/**
 * 全局判断
 */
public class Global {

	private static final String[] IMAGE_SUFFIXES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	/** 按扩展名判断是否为图片文件 */
	public static boolean isImageFile(String fileName) {
		if (fileName == null) {
			return false;
		}
		String name = fileName.toLowerCase();
		for (String suffix : IMAGE_SUFFIXES) {
			if (name.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
}
