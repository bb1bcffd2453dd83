/*
 * Fetches images over HTTP into a cache directory keyed by the URL's MD5, passes loading for a
 * view to AsyncImageTask, and writes bitmaps to files. getImage blocks on the network, so it has
 * to run off the main thread.
 */
package com.selmenix.android_new_energy_car.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.AsyncImageTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载、缓存与保存
 */
public class ImageUtil {

	/**
	 * 取图片: 缓存目录下有 MD5(url).png 则直接用,否则下载后存入缓存
	 */
	public static Uri getImage(String url, String cacheDir) throws IOException {
		// The cache name is the 32-character MD5 of the URL plus .png, whatever format the server
		// sends.
		File file = new File(cacheDir, MD5Utils.getMD5(url) + ".png");
		// An empty file counts as a miss and is fetched again.
		if (file.exists() && file.length() > 0) {
			return Uri.fromFile(file);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// Any status other than 200 gives null and writes no file.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		FileUtil.createOrReplaceFile(file);
		InputStream is = conn.getInputStream();
		OutputStream os = new FileOutputStream(file);
		boolean done = false;
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			done = true;
		} finally {
			os.close();
			// A copy that threw is deleted, so the length check above won't later take a
			// half-written image for a cache hit.
			if (!done) {
				file.delete();
			}
			is.close();
			conn.disconnect();
		}
		return Uri.fromFile(file);
	}

	/** 异步加载图片到控件,成功后回调 */
	public static void asyncImageLoad(ImageView imageView, String url, String cacheDir,
			ImageLoadSuccessListener listener) {
		AsyncImageTask task = new AsyncImageTask(imageView, cacheDir);
		task.setImageLoadSuccessListener(listener);
		task.execute(url);
	}

	/** 保存图片, .png 路径存为PNG,其余存为JPEG */
	public static void saveBitmap(String path, Bitmap bitmap, int quality) {
		try {
			File file = new File(path);
			FileUtil.createOrReplaceFile(file);
			FileOutputStream fos = new FileOutputStream(file);
			// The extension check ignores case, so a path ending in .PNG is also written as PNG,
			// and PNG output ignores quality.
			bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, quality, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			// A failure is only printed, so the caller gets no sign that the file wasn't written.
			e.printStackTrace();
		}
	}
}
