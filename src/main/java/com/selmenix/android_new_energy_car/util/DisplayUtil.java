/*
 * Holds screen width and height in static fields, which stay zero until init stores them.
 */
package com.selmenix.android_new_energy_car.util;

/** 
 * @Description: 屏幕适配工具类
*/
public class DisplayUtil{

	public static int screenWidth = 0;
	public static int screenHeight = 0;


	
	public static void init(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

}
