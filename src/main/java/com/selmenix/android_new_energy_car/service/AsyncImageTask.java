/*
 * Loads one image off the UI thread and shows it in an ImageView. doInBackground passes the first
 * execute argument and the cache path to ImageUtil.getImage and returns the resulting Uri.
 * onPostExecute then runs on the UI thread, sets the image and notifies the optional success
 * listener.
 */
package com.selmenix.android_new_energy_car.service;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.util.ImageUtil;

import java.io.IOException;

/**
 * The class fetching the image and setting it to an ImageView
 */
public class AsyncImageTask extends AsyncTask<String, Integer, Uri> {
  
  /**
   * The ImageView to which we will set the image
   */
  private ImageView iconImage;

  /**
   * Passed unchanged to ImageUtil.getImage with each request.
   */
  private String cacheFilePath;
  
  private ImageLoadSuccessListener imageLoadSuccessListener;

  public AsyncImageTask(ImageView iconImage, String cacheFilePath) {
    this.iconImage = iconImage;
    this.cacheFilePath = cacheFilePath;
  }

  /* (non-Javadoc)
   * @see android.os.AsyncTask#onPreExecute()
   */
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  /* (non-Javadoc)
   * @see android.os.AsyncTask#doInBackground(Params[])
   */
  @Override
  protected Uri doInBackground(String... params) {
    Uri uri = null;
    try {
      // Only params[0] is used, so execute must be given at least one string; any extra arguments
      // are ignored.
      uri = ImageUtil.getImage(params[0], cacheFilePath);
    } catch (IOException e) {
      // A failed load is only logged, so the task returns null and onPostExecute then shows
      // nothing.
      e.printStackTrace();
    }
    return uri;
  }

  @SuppressLint("NewApi")
  @Override
  protected void onPostExecute(Uri result) {
    super.onPostExecute(result);
    // Neither the image nor the listener is touched when the load failed or no view was given.
    if (iconImage != null && result != null) {
      iconImage.setImageURI(result);
      if (imageLoadSuccessListener != null) {
        imageLoadSuccessListener.onLoadSuccess(result);
      }
    } 
  }

  /**
   * The listener is read only when onPostExecute runs, so setting it after the task has finished
   * has no effect.
   */
  public void setImageLoadSuccessListener(ImageLoadSuccessListener imageLoadSuccessListener) {
    this.imageLoadSuccessListener = imageLoadSuccessListener;
  }
  
  
}
