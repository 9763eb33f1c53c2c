package com.lanrivik.utils;

import com.lanrivik.MyApplication;
import com.lanrivik.network.utils.ToastUtil;

/**
 * The app's toasts; network.utils.ToastUtil holds the toast code.
 */
public class ToastUtils {

    public static void showMessageDefault(String message) {
        ToastUtil.showShortToast(MyApplication.getContext(), message);
    }
}
