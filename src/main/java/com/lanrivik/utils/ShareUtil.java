package com.lanrivik.utils;

import android.content.Context;

/**
 * Strings kept between runs (cached answers, flags); an absent key reads as "".
 */
public class ShareUtil {
    private static final String FILE_NAME = "share_data";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
