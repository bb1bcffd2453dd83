/*
 * Holds the app's custom permission names as string constants in the nested permission class.
 */
package com.selmenix.android.autocar;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.selmenix.android.autocar.permission.JPUSH_MESSAGE";
    public static final String SENDMAIL="oem.permission.SENDMAIL";
  }
}
