package com.lanrivik.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runs an action once its runtime permission is granted: at once if it already is, else after the
 * user grants the request (BaseActivity.onRequestPermissionsResult hands the answer on here).
 */
public class PermisionUtils {
    private static final int REQUEST_CODE = 0x7e;
    /** The action waiting for the one open request. */
    private static OnPermissionGrantedLintener pending;

    public interface OnPermissionGrantedLintener {
        void permissionGranted();
    }

    public static PermisionUtils newInstance() {
        return new PermisionUtils();
    }

    public void checkWriteStoragePermission(Context context, OnPermissionGrantedLintener listener) {
        check(context, listener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void checkLocationPermission(Context context, OnPermissionGrantedLintener listener) {
        check(context, listener, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void checkCallPhonePermission(Context context, OnPermissionGrantedLintener listener) {
        check(context, listener, Manifest.permission.CALL_PHONE);
    }

    public void checkCameraPermission(Context context, OnPermissionGrantedLintener listener) {
        check(context, listener, Manifest.permission.CAMERA);
    }

    private void check(Context context, OnPermissionGrantedLintener listener, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                pending = listener;
                ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
                return;
            }
        }
        listener.permissionGranted();
    }

    /** The answer to a request: runs the waiting action if every permission was granted. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        OnPermissionGrantedLintener listener = pending;
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0) {
            listener.permissionGranted();
        }
    }
}
