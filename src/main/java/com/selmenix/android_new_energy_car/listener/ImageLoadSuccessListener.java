/*
 * Callback with a single method, called with the Uri of an image once it has loaded.
 */
package com.selmenix.android_new_energy_car.listener;

import android.net.Uri;

/**
 * 图片加载成功回调
 */
public interface ImageLoadSuccessListener {

	void onLoadSuccess(Uri uri);
}
