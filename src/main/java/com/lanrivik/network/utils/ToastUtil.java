/*
 * Shows toast messages with two static Toast instances, one in the default position and one
 * centered. The first call of each kind creates its toast from the given context. Later calls only
 * change the text and duration and show it again, so the context passed on those calls is not
 * used.
 */
package com.lanrivik.network.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shared by both default-position methods; created on first use and kept afterwards.
     */
    private static Toast toast = null;
    /**
     * Shared by both centered methods, separate from the default toast so that its gravity never
     * affects it.
     */
    private static Toast centeredToast = null;

    public static void showLongToast(Context mContext, String str) {
        if (null == toast) {
            toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
        } else {
            // The duration is reset on every reuse because the short variant may have changed it
            // on this shared instance.
            toast.setText(str);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showShortToast(Context mContext, String str) {
        if (null == toast) {
            toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 居中显示的Toast提示
     */
    public static void showLongToastWithCustomPosition(Context mContext,String str) {
        if (null == centeredToast) {
            centeredToast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
            // Centers the toast with zero x and y offset.
            centeredToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centeredToast.setText(str);
            centeredToast.setDuration(Toast.LENGTH_LONG);
            centeredToast.setGravity(Gravity.CENTER, 0, 0);
        }
        centeredToast.show();
    }

    /**
     * 居中显示的Toast提示
     */
    public static void showShortToastWithCustomPosition(Context mContext,String str) {
        if (null == centeredToast) {
            centeredToast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
            centeredToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centeredToast.setText(str);
            centeredToast.setDuration(Toast.LENGTH_SHORT);
            centeredToast.setGravity(Gravity.CENTER, 0, 0);
        }
        centeredToast.show();
    }
}
