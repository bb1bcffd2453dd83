/*
 * Builds and shows button dialogs on an activity and returns the dialog already on screen, using
 * either the app's own PromptDialog or the platform AlertDialog. In every method, a null listener
 * is replaced by a fallback that only dismisses the dialog, so callers can pass null for buttons
 * that need no action. Both PromptDialog variants return null instead of showing when the activity
 * is null or finishing, and the one-button system variant returns null only for a null activity.
 */
package com.selmenix.android_new_energy_car.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

/** 
 * @Description: 对话框工具
*/
public class DialogUtils {


	/**
	 * Shows a prompt with a single 确定 button that runs the given listener, or just dismisses when
	 * the listener is null.
	 */
	public static PromptDialog getDefaultDialog(
            Activity activity, String title, String msg,
            final PromptDialog.OnClickListener listener) {
        // Skipping a finishing activity avoids attaching a dialog to an activity that is closing;
        // callers then get null and must check for it.
        if (activity != null && !activity.isFinishing()) {
            PromptDialog.Builder builder = new PromptDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setButton1("确定", listener != null ? listener
                    : new PromptDialog.OnClickListener() {

                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();

                }
            });
            return builder.show();
        }
        return null;
    }

    /**
     * Button1 is 确定 and runs positiveListener, button2 is 取消 and runs negativeListener; either
     * listener may be null and then only dismisses.
     */
    public static PromptDialog getConfirmDialog(
            Activity activity, String title, String msg,
            final PromptDialog.OnClickListener positiveListener,
            final PromptDialog.OnClickListener negativeListener) {
        if (activity != null && !activity.isFinishing()) {
            PromptDialog.Builder builder = new PromptDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(msg);
            PromptDialog.OnClickListener ok = positiveListener != null ? positiveListener
                    : new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                }
            };
            PromptDialog.OnClickListener no = negativeListener != null ? negativeListener
                    : new PromptDialog.OnClickListener() {

                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                }
            };
            builder.setButton1("确定", ok);
            builder.setButton2("取消", no);
            return builder.show();
        }
        return null;
    }

    /**
     * AlertDialog.Builder.show() both creates and shows the dialog, so the returned AlertDialog is
     * already visible and needs no further show call.
     */
    public static AlertDialog getSysDefaultDialog(
            Activity activity, String title, String msg,
            final DialogInterface.OnClickListener listener) {
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", listener != null ? listener
                : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        return builder.show();
    }

    /**
     * Platform confirm dialog: 确定 is the positive button and 取消 the negative one, and each falls
     * back to plain dismissal when its listener is null.
     */
    public static AlertDialog getSysConfirmDialog(
            Activity activity, String title, String msg,
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        DialogInterface.OnClickListener ok = positiveListener != null ? positiveListener
                : new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };
        DialogInterface.OnClickListener no = negativeListener != null ? negativeListener
                : new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        };
        builder.setPositiveButton("确定", ok);
        builder.setNegativeButton("取消", no);
        return builder.show();
    }

}
