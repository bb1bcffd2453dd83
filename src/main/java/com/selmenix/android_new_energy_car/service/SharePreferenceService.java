/*
 * Keeps three boolean flags in the private preferences file "loginCondition", reached through the
 * Context given to the constructor. These are the auto-login, gesture-password and guide-page
 * flags. Each setter commits at once, and each getter falls back to a fixed default when the key
 * has never been written.
 */
package com.selmenix.android_new_energy_car.service;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceService {
    private Context context;

    public SharePreferenceService(Context context) {
        // The context must stay valid as long as this object is used, because every method opens
        // the preferences through it.
        this.context = context;
    }

    /**
     * 写入sp是否自动登录标志
     *
     * @param isAutoLogin 是否自动登录
     */
    public void setAutoLogin(boolean isAutoLogin){
        // All three flags live in this one file under different keys, so writing one leaves the
        // others unchanged.
        SharedPreferences preferences = context.getSharedPreferences("loginCondition", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //添加是否自动登录标志
        editor.putBoolean("isAutoLogin", isAutoLogin);

        // commit() writes before returning, so an isAutoLogin call right after sees the new value.
        editor.commit();
    }

    /**
     * 是否自动登录
     * @return true 是 false 否
     */
    public  boolean isAutoLogin(){
        SharedPreferences preferences = context.getSharedPreferences("loginCondition", Context.MODE_PRIVATE);

        // Returns false until setAutoLogin has stored a value.
        return preferences.getBoolean("isAutoLogin", false);
    }

    /**
     * 写入sp 是否设置手势密码标志
     *
     * @param isSetGesture 是否设置手势密码
     */
    public void setGesture(boolean isSetGesture){
        SharedPreferences preferences = context.getSharedPreferences("loginCondition", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //添加是否设置手势密码标志
        editor.putBoolean("isSetGesture", isSetGesture);

        editor.commit();
    }

    /**
     * 是否设置手势密码
     * @return true 是 false 否
     */
    public  boolean isSetGesture(){
        SharedPreferences preferences = context.getSharedPreferences("loginCondition", Context.MODE_PRIVATE);

        // Returns false until setGesture has stored a value.
        return preferences.getBoolean("isSetGesture", false);
    }

    /**
     * 首次安装，是否需要展示引导页
     *
     * @param isGuide true:需要
     */
    public void setGuide(boolean isGuide){
        SharedPreferences preferences = context.getSharedPreferences("loginCondition", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isGuide", isGuide);

        editor.commit();
    }

    /**
     * 是否需要引导页
     * @return true 是
     */
    public boolean isGuide(){
        SharedPreferences preferences = context.getSharedPreferences("loginCondition", Context.MODE_PRIVATE);

        // The default is true, unlike the other two flags, so the guide counts as needed until
        // setGuide(false) is stored, for example on a fresh install.
        return preferences.getBoolean("isGuide", true);
    }


}
