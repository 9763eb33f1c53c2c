/*
 * Reads the running app's own package info through the PackageManager to report its version name
 * and code, and loads its application label as the app name.
 */
package com.lanrivik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version and name, from its package.
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name, so this branch is not expected;
            // rethrowing unchecked means callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
