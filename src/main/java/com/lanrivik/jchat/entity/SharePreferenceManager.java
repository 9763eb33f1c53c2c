package com.lanrivik.jchat.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat part's own preferences file, opened once at start-up by MyApplication.
 */
public class SharePreferenceManager {
    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
