package com.lanrivik.utils;

import android.text.TextUtils;

public class MobileUtils {

    public static boolean isMobile(String mobile) {
        // matches() needs the whole string to match: 11 digits, starting with 1 followed by 3, 4,
        // 5, 6, 7, 8 or 9.
        String regex = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(mobile)) return false;
        else return mobile.matches(regex);
    }
}
