/*
 * Maps each lowercase ASCII letter to its uppercase letter for display only.
 * ReplacementTransformationMethod pairs the two arrays index by index, so the edited text keeps
 * its real case.
 */
package com.selmenix.android_new_energy_car.activity;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框小写字母显示为大写(车牌号),只改显示,不改内容
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
