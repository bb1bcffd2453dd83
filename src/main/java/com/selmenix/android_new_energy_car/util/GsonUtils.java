/*
 * Turns JSON text into an object of any Type, generic ones included, through one Gson instance
 * that every call shares.
 */
package com.selmenix.android_new_energy_car.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Json解析
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	/** 按类型把json转为对象 */
	public static <T> T getMutileBean(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
